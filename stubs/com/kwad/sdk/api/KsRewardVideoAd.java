/* Stand-in for the KS ad SDK (com.kwad.sdk.api), not the real one: see KsAdSDK. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onPageDismiss();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Grants the reward at once with nothing played, where the real SDK plays a video first.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        listener.onVideoPlayStart();
        listener.onRewardVerify();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }
}
