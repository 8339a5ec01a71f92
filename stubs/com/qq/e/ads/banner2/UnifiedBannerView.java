/* Stand-in for the GDT ad SDK (com.qq.e), not the real one: see GDTAdSdk. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Reports exposure at once with nothing drawn, unlike the real banner, which renders an ad.
     */
    public void loadAD() {
        AdError error = GDTAdSdk.loadError(posId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        listener.onADReceive();
        listener.onADExposure();
    }

    public void destroy() {
        Log.i(GDTAdSdk.TAG, "banner destroyed");
    }
}
