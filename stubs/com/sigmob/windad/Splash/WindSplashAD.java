/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.getPlacementId();
        WindAdError error = WindAds.sharedAds().loadError(id);
        ready = error == null;
        if (ready) listener.onSplashAdLoadSuccess(id);
        else listener.onSplashAdLoadFail(error, id);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A green block that closes after a fixed 5 s; skip and click, which the real SDK reports on
     * taps, never fire.
     */
    public void show(ViewGroup container) {
        ready = false;
        String id = request.getPlacementId();
        Log.i(WindAds.TAG, "show splash " + id);
        View ad = new View(container.getContext());
        ad.setBackgroundColor(Color.GREEN);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onSplashAdShow(id);
        WindAds.main.postDelayed(() -> {
            if (!request.disableAutoHideAd) container.removeView(ad);
            Log.i(WindAds.TAG, "splash closed " + id);
            listener.onSplashAdClose(id);
        }, 5000);
    }
}
