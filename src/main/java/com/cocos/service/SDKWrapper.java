/*
 * A single shared instance keeps the activity given to init and a public list of services that
 * callers fill. initAllSdk hands that stored activity to every service, and onResume, onStop and
 * onDestroy pass each lifecycle step on to them in list order. init must come before initAllSdk,
 * since the activity field stays null until then.
 */
package com.cocos.service;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK services of the Cocos build and passes initialisation and the activity's
 * lifecycle on to each of them.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper shared() {
        return instance;
    }

    public final List<SDKInterface> serviceInstances = new ArrayList<>();
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void initAllSdk() {
        for (SDKInterface sdk : serviceInstances) {
            sdk.initSdk(activity);
        }
    }

    public void onResume() {
        for (SDKInterface sdk : serviceInstances) {
            sdk.onResume();
        }
    }

    public void onStop() {
        for (SDKInterface sdk : serviceInstances) {
            sdk.onStop();
        }
    }

    public void onDestroy() {
        for (SDKInterface sdk : serviceInstances) {
            sdk.onDestroy();
        }
    }

    public interface SDKInterface {
        void initSdk(Activity activity);

        void onResume();

        void onStop();

        void onDestroy();
    }
}
