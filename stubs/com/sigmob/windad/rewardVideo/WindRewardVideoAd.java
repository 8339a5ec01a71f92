/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad.rewardVideo;

import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindRewardVideoAd {
    private final String id;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        id = request.getPlacementId();
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindAdError error = WindAds.sharedAds().loadError(id);
        ready = error == null;
        if (ready) listener.onRewardAdLoadSuccess(id);
        else listener.onRewardAdLoadError(error, id);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Rewards and closes at once with nothing played; the real ad plays a video before rewarding.
     */
    public void show(Map<String, Object> options) {
        ready = false;
        Log.i(WindAds.TAG, "show reward video " + id);
        listener.onRewardAdPlayStart(id);
        listener.onRewardAdRewarded(new WindRewardInfo(true), id);
        listener.onRewardAdPlayEnd(id);
        listener.onRewardAdClosed(id);
    }
}
