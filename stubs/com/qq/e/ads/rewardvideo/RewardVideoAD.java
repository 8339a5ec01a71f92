/* Stand-in for the GDT ad SDK (com.qq.e), not the real one: see GDTAdSdk. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(posId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        valid = true;
        listener.onADLoad();
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Grants the reward with an empty map and closes at once; the real ad plays a video first.
     */
    public void showAD() {
        valid = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(new HashMap<>());
        listener.onVideoComplete();
        listener.onADClose();
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }
}
