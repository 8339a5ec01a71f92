package s.and;

import android.util.Log;

/** The Cocos build's log. */
public class CocosLog {
    public static void i(String msg) {
        Log.i("cocos", msg);
    }
}
