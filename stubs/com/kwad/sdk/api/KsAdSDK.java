/*
 * Stand-in for the KS ad SDK (com.kwad.sdk.api), not the real one: no network, no real ads. start
 * answers later on the main looper, success when the app id is non-empty; a load fails with a code
 * and a message before start succeeded, else it succeeds; a shown ad plays through at once, and a
 * splash view ends after a 5 s countdown.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class KsAdSDK {
    static final String TAG = "KsAdSDK";
    static final Handler main = new Handler(Looper.getMainLooper());
    private static SdkConfig config;
    static boolean started;

    public static boolean init(Context context, SdkConfig config) {
        Log.i(TAG, "init " + config.appId);
        KsAdSDK.config = config;
        started = false;
        return true;
    }

    public static void start() {
        SdkConfig config = KsAdSDK.config;
        main.post(() -> {
            started = config.appId != null && !config.appId.isEmpty();
            Log.i(TAG, "start " + (started ? "success" : "failed"));
            if (started) config.startCallback.onSuccess();
            else config.startCallback.onFail(40001, "empty app id");
        });
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
