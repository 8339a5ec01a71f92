/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {
    boolean disableAutoHideAd;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }

    public void setFetchDelay(int seconds) {
    }
}
