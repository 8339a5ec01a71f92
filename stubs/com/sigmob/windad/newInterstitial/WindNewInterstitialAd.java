/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad.newInterstitial;

import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindNewInterstitialAd {
    private final String id;
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        id = request.getPlacementId();
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindAdError error = WindAds.sharedAds().loadError(id);
        ready = error == null;
        if (ready) listener.onInterstitialAdLoadSuccess(id);
        else listener.onInterstitialAdLoadError(error, id);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows nothing and closes at once, even when not ready; the real ad closes when the user
     * does.
     */
    public void show(Map<String, Object> options) {
        ready = false;
        Log.i(WindAds.TAG, "show interstitial " + id);
        listener.onInterstitialAdShow(id);
        listener.onInterstitialAdClosed(id);
    }
}
