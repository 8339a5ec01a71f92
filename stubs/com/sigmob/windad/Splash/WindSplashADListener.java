/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdLoadSuccess(String placementId);

    void onSplashAdLoadFail(WindAdError error, String placementId);

    void onSplashAdClose(String placementId);

    void onSplashAdClick(String placementId);

    void onSplashAdShow(String placementId);

    void onSplashAdSkip(String placementId);

    void onSplashAdShowError(WindAdError error, String placementId);
}
