/*
 * Stand-in for the Cocos engine's script bridge, not the real engine: callByScript is the engine's
 * entry that hands a script event to the registered callback; sendToScript logs what goes to script.
 */
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {
    public interface ICallback {
        void onScript(String event, String data);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void callByScript(String event, String data) {
        if (callback != null) callback.onScript(event, data);
    }

    public static void sendToScript(String event) {
        Log.i("JsbBridge", "sendToScript " + event);
    }
}
