/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: no network, no real ads.
 * init and start answer later on the main looper, success when the app id is non-empty; a load
 * fails with a code and a message before start succeeded or with an empty placement id, else it
 * succeeds; a shown ad plays through at once, and a splash ends after a 5 s countdown.
 */
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WindAds {
    public static final String TAG = "WindAds";
    public static final Handler main = new Handler(Looper.getMainLooper());
    private static final WindAds shared = new WindAds();
    private String appId;
    private boolean started;

    public static WindAds sharedAds() {
        return shared;
    }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        appId = options.appId;
        started = false;
        main.post(() -> {
            Log.i(TAG, "init " + appId);
            if (appId != null && !appId.isEmpty()) listener.onInitializationSuccess();
            else listener.onInitializationFail("empty app id");
        });
    }

    public void start(OnStartListener listener) {
        main.post(() -> {
            started = appId != null && !appId.isEmpty();
            Log.i(TAG, "start " + (started ? "success" : "failed"));
            if (started) listener.onStartSuccess();
            else listener.onStartFail("not initialised");
        });
    }

    /** The error a load of this placement meets, or null when it loads. */
    public WindAdError loadError(String placementId) {
        WindAdError error = !started ? new WindAdError(600100, "SDK not started")
                : placementId == null || placementId.isEmpty() ? new WindAdError(600101, "empty placement id") : null;
        Log.i(TAG, "load " + placementId + ": " + (error == null ? "ok" : error));
        return error;
    }
}
