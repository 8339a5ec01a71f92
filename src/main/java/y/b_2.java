package y;

import android.util.Log;

/** The Cocos build's log. */
public class b_2 {
    public static void a(String msg) {
        Log.i("cocos", msg);
    }
}
