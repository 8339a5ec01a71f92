/* Stand-in for the KS ad SDK (com.kwad.sdk.api), not the real one: see KsAdSDK. */
package com.kwad.sdk.api;

import android.util.Log;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    private static boolean loads(KsScene scene) {
        Log.i(KsAdSDK.TAG, "load " + scene.posId + ": " + (KsAdSDK.started ? "ok" : "SDK not started"));
        return KsAdSDK.started;
    }

    /**
     * Answers within the call with one fake ad, or error 40003 before start; the real SDK requests
     * ads over the network and rejects unknown placement ids.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (!loads(scene)) {
            listener.onError(40003, "SDK not started");
            return;
        }
        listener.onRequestResult(1);
        listener.onSplashScreenAdLoad(new KsSplashScreenAd());
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (!loads(scene)) {
            listener.onError(40003, "SDK not started");
            return;
        }
        listener.onRequestResult(1);
        listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (!loads(scene)) {
            listener.onError(40003, "SDK not started");
            return;
        }
        List<KsRewardVideoAd> list = Collections.singletonList(new KsRewardVideoAd());
        listener.onRewardVideoResult(list);
        listener.onRewardVideoAdLoad(list);
    }
}
