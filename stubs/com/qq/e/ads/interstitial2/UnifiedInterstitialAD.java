/* Stand-in for the GDT ad SDK (com.qq.e), not the real one: see GDTAdSdk. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(posId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        valid = true;
        listener.onADReceive();
        listener.onRenderSuccess();
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Opens and closes at once with nothing shown; the real ad closes only when the user does.
     */
    public void show() {
        valid = false;
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
