/* Stand-in for the GDT ad SDK (com.qq.e), not the real one: see GDTAdSdk. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        AdError error = GDTAdSdk.loadError(posId);
        if (error != null) listener.onNoAD(error);
        else listener.onADLoaded(System.currentTimeMillis() + 1_800_000);
    }

    /**
     * A blue block dismissed after 5 s; onADTick, which the real SDK sends during the countdown,
     * never fires.
     */
    public void showFullScreenAd(ViewGroup container) {
        View ad = new View(container.getContext());
        ad.setBackgroundColor(Color.BLUE);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADPresent();
        listener.onADExposure();
        GDTAdSdk.main.postDelayed(listener::onADDismissed, 5000);
    }
}
