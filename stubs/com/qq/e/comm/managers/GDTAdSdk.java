/*
 * Stand-in for the GDT ad SDK (com.qq.e), not the real one: no network, no real ads. start answers
 * later on the main looper, success when the app id is non-empty; a load fails with a code and a
 * message before start succeeded or with an empty placement id, else it succeeds; a shown ad plays
 * through at once, and a splash ends after a 5 s countdown.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    public static final String TAG = "GDTAdSdk";
    public static final Handler main = new Handler(Looper.getMainLooper());
    private static String appId;
    private static boolean started;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        Log.i(TAG, "initWithoutStart " + appId);
        GDTAdSdk.appId = appId;
        started = false;
    }

    public static void start(OnStartListener listener) {
        main.post(() -> {
            started = appId != null && !appId.isEmpty();
            Log.i(TAG, "start " + (started ? "success" : "failed"));
            if (started) listener.onStartSuccess();
            else listener.onStartFailed(new IllegalStateException("empty app id"));
        });
    }

    /** The error a load of this placement meets, or null when it loads. */
    public static AdError loadError(String posId) {
        AdError error = !started ? new AdError(2001, "SDK not started")
                : posId == null || posId.isEmpty() ? new AdError(4001, "empty placement id") : null;
        Log.i(TAG, "load " + posId + ": " + (error == null ? "ok" : error.getErrorMsg()));
        return error;
    }
}
