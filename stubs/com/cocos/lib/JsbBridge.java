/*
 * Stand-in for the Cocos engine's script bridge, not the real engine: callByScript is the engine's
 * entry that hands a script event to the registered callback; sendToScript logs what goes to script.
 */
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void callByScript(String arg0, String arg1) {
        if (callback != null) callback.onScript(arg0, arg1);
    }

    public static void sendToScript(String arg0) {
        Log.i("JsbBridge", "sendToScript " + arg0);
    }
}
