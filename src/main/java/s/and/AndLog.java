/*
 * Writes info and debug messages to the Android log under one fixed tag, prefixed with the
 * caller's tag, unless C.release is true.
 */
package s.and;

import android.util.Log;

public class AndLog {
    private static final String TAG = "LayaBox";

    static public void i(String tag, String info) {
        if (C.release) {
            return;
        }
        Log.i(TAG, tag  + " " + info);
    }

    static public void d(String tag, String info){
        if(C.release){
            return;
        }
        Log.d(TAG, tag  + " " + info);
    }


}
