/*
 * Wraps the GDT ad SDK behind IAd for ADMgr. initAd starts the SDK and, on success, sets ADMgr's
 * sdkInitSuccess and runs its one-shot initCallback. Each load method builds or reuses an SDK ad
 * object whose listener reports results to ADMgr by task constant and this wrapper's name, so
 * failures feed ADMgr's failure count and reserve fallback. Splash, interstitial and reward ads
 * show themselves from their listeners once ready. The banner is sized from the screen measured in
 * the constructor and added to ADMgr's banner container on its first receive.
 */
package s.ad;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import s.and.AndLog;
import s.and.C;
import s.and.Ch;

public class GDTAd implements IAd {

    /** UI */
    float hw_rate = 1.f;
    /**
     * Ratio threshold above which the banner uses the taller w / 4.8 height.
     */
    static float Rate_IPhoneX = 1.9f;

    private final Activity activity;
    private final ADMgr adMgr;

    public GDTAd(ADMgr adMgr) {
        this.adMgr = adMgr;
        this.activity = adMgr.activity;

        {
            int[] screenSize = UIUtils.getScreenSize(activity);

            // Element 1 over element 0 of the measured size; for 1080 and 2340 this gives about
            // 2.17.
            hw_rate = screenSize[1] * 1.f / screenSize[0];
            this.screenSize = screenSize;

            log("size: " + screenSize[0] + "," + screenSize[1]);
            log("hw_rate: " + hw_rate);
        }
    }

    void log(String s) {
        AndLog.i("[GDTAd]", s);
    }
    // ------------------------------- ------------------------------- -------------------------------

    @Override
    public void initAd() {
        // Test mode overwrites the shared ids in C before the SDK reads them, so every later ad
        // request uses these values.
        if (C.test_ad) {
            C.gdt_appid = "1101152570";
            C.gdt_open = "9093517612222759";
            C.gdt_ban = "4080052898050840";
            C.gdt_inter = "2091645780016154";
            C.gdt_reward = "5082873307844506";
            log("使用测试 id。。。");
        } else {
            log("使用正式 id。。。");
        }

        // The channel must be set before the SDK starts; names not in getChannelId's switch map to
        // 999.
        GlobalSetting.setChannel(getChannelId(Ch.channel));
        GDTAdSdk.initWithoutStart(activity.getApplicationContext(), C.gdt_appid);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                log("初始化成功.");
                adMgr.sdkInitSuccess = true;
                // The callback is run once and cleared, so a second start success cannot repeat
                // the queued load.
                if (adMgr.initCallback != null) {
                    adMgr.initCallback.run();
                    adMgr.initCallback = null;
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                // Failure only logs, leaving sdkInitSuccess unchanged, so ADMgr's load calls keep
                // returning early.
                log("初始化失败:" + e);
            }
        });
    }

    /** 渠道名转换为 GDT 渠道号 */
    int getChannelId(String channel) {
        // Maps each channel name to a fixed number, with 999 for any other name.
        switch (channel) {
            case "apple":
                return 14;
            case "op":
                return 6;
            case "vv":
                return 7;
            case "mi":
                return 10;
            case "hw":
                return 8;
            case "qq":
                return 9;
            default:
                return 999;
        }
    }

    // ------------------------------- ------------------------------- -------------------------------

    SplashAD splashAD;
    /**
     * One listener shared by every SplashAD built in loadOpenThenShow, so it always acts on the
     * latest splashAD field.
     */
    SplashADListener autoShowSplashL = new SplashADListener() {
        @Override
        public void onADLoaded(long l) {
            log("GDTSplashAD onADLoaded");
            adMgr.onAdLoadSuccess(ADMgr.task_open, name());
            // The ad is fetched without being shown, and this is where it is shown, inside ADMgr's
            // splash container.
            splashAD.showFullScreenAd(adMgr.splashContainer);
        }

        @Override
        public void onNoAD(AdError adError) {
            int eCode = adError.getErrorCode();
            String errorMsg = adError.getErrorMsg();
            String logMsg = String.format("code=%s, msg=%s", eCode, errorMsg);
            log("GDTSplashAD onNoAD:" + logMsg);

            // Reports under the open task so that ADMgr can retry with the open queue's reserve.
            adMgr.onAdLoadError(ADMgr.task_open, name(), eCode, errorMsg);
        }

        @Override
        public void onADPresent() {
            log("GDTSplashAD onADPresent");
        }

        @Override
        public void onADClicked() {
            log("GDTSplashAD onADClicked");
        }

        @Override
        public void onADTick(long l) {

        }

        @Override
        public void onADExposure() {
            log("GDTSplashAD onADExposure");
        }

        @Override
        public void onADDismissed() {
            log("GDTSplashAD onADDismissed");
            // Clears the container so the finished splash view does not stay on screen.
            adMgr.splashContainer.removeAllViews();
        }
    };

    @Override
    public void loadOpenThenShow() {
        log("loadOpenThenShow");
        // A new SplashAD is built on every call; the field is assigned before the fetch so the
        // listener can reach it.
        splashAD = new SplashAD(activity, C.gdt_open, autoShowSplashL);
        splashAD.fetchFullScreenAdOnly();
    }

    // ------------------------------- ------------------------------- -------------------------------

    UnifiedBannerView bannerView;

    @Override
    public void loadBanner() {
        log("loadBanner");
        // Only one banner exists at a time; a new one can load only after removeBanner has set the
        // field to null.
        if (bannerView != null) {
            log("banner 已经存在");
            return;
        }

        // For w = 1080 the height is 168 (1080 / 6.4 truncated), or 225 (1080 / 4.8) when hw_rate
        // is above Rate_IPhoneX.
        int w = screenSize[0];
        int h = (int) (w / 6.4f);
        if (hw_rate > Rate_IPhoneX) {
            h = (int) (w / 4.8f);
        }
        log("ban size: " + w + "," + h);

        adMgr.bannerContainer.removeAllViews();
        // Each banner gets a new listener, so the first flag below applies to one banner view.
        bannerView = new UnifiedBannerView(this.activity, C.gdt_ban, new BannerAdListener());

        bannerView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        bannerView.setBackgroundColor(Color.WHITE);

        bannerView.loadAD();
    }

    private class BannerAdListener implements UnifiedBannerADListener {
        /**
         * Only the first receive adds the view and counts as a load success; later receives for
         * the same view are ignored.
         */
        boolean first = true;

        @Override
        public void onNoAD(AdError adError) {
            int eCode = adError.getErrorCode();
            String errorMsg = adError.getErrorMsg();
            String logMsg = String.format("eCode=%s, errorMsg=%s", eCode, errorMsg);
            log("banner onNoAD:" + logMsg);

            adMgr.onAdLoadError(ADMgr.task_ban, name(), eCode, errorMsg);
            // Destroying the view and clearing the field lets the next loadBanner build a new
            // banner.
            removeBanner();
        }

        @Override
        public void onADReceive() {
            log("banner onADReceive");
            if (first) {
                first = false;
                adMgr.onAdLoadSuccess(ADMgr.task_ban, name());
                adMgr.bannerContainer.addView(bannerView);
            }
        }

        @Override
        public void onADExposure() {
            log("banner onADExposure");
        }

        @Override
        public void onADClosed() {
            log("banner onADClosed");
            removeBanner();
        }

        @Override
        public void onADClicked() {
            log("banner onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            log("banner onADLeftApplication");
        }
    }

    @Override
    public void removeBanner() {
        if (bannerView != null) {
            // Destroyed before it is dropped, and the container is cleared even when no banner
            // exists.
            bannerView.destroy();
            bannerView = null;
        }
        adMgr.bannerContainer.removeAllViews();
    }

    UnifiedInterstitialAD interAD;
    /**
     * Success is reported on receive, but the ad is shown only after rendering succeeds.
     */
    UnifiedInterstitialADListener interL = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            log("Interstitial onADReceive");
            adMgr.onAdLoadSuccess(ADMgr.task_inter, name());
        }

        @Override
        public void onVideoCached() {
            log("Interstitial onVideoCached");
        }

        @Override
        public void onNoAD(AdError adError) {
            int eCode = adError.getErrorCode();
            String errorMsg = adError.getErrorMsg();
            String logMsg = String.format("eCode=%s, errorMsg=%s", eCode, errorMsg);
            log("Interstitial onNoAD:" + logMsg);

            adMgr.onAdLoadError(ADMgr.task_inter, name(), eCode, errorMsg);
        }

        @Override
        public void onADOpened() {
            log("Interstitial onADOpened");
        }

        @Override
        public void onADExposure() {
            log("Interstitial onADExposure");
        }

        @Override
        public void onADClicked() {
            log("Interstitial onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            log("Interstitial onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            log("Interstitial onADClosed");
        }

        @Override
        public void onRenderSuccess() {
            log("Interstitial onRenderSuccess");
            // The show happens only if the ad object exists and is still valid.
            if (null != interAD && interAD.isValid())
                interAD.show();
        }

        @Override
        public void onRenderFail() {
            log("Interstitial onRenderFail");
        }
    };

    @Override
    public void loadInterThenShow() {
        log("loadFullThenShow");

        // Built once and reused; each call only triggers a new load.
        if (interAD == null) {
            interAD = new UnifiedInterstitialAD(activity, C.gdt_inter, interL);
            interAD.setVideoOption(buildVideoOption());
        }

        interAD.loadAD();
    }

    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // Starts video playback muted, with a maximum duration of 40 and autoplay policy 1.
        builder.setAutoPlayMuted(true).setMaxVideoDuration(40).setAutoPlayPolicy(1);
        return builder.build();
    }

    // ------------------------------- ------------------------------- -------------------------------

    RewardVideoAD rewardVideoAD;
    RewardVideoADListener autoShowL = new RewardVideoADListener() {

        // Set when the SDK grants the reward and held until the ad closes. The listener is shared,
        // so the flag spans every RewardVideoAD built here.
        boolean shouldReward;

        @Override
        public void onError(AdError adError) {
            int eCode = adError.getErrorCode();
            String errorMsg = adError.getErrorMsg();
            String logMsg = String.format("code=%s, msg=%s", eCode, errorMsg);
            log("视频广告加载失败:" + logMsg);

            adMgr.onAdLoadError(ADMgr.task_video, name(), eCode, errorMsg);
        }

        @Override
        public void onADLoad() {
            log("RewardVideo onADLoad");
            // If the ad is invalid here, neither success nor error reaches ADMgr for this load.
            if (null != rewardVideoAD && rewardVideoAD.isValid()) {

                //加载完成后直接展示
                rewardVideoAD.showAD();

                log("eCPMLevel = " + rewardVideoAD.getECPMLevel() + ", ECPM: " + rewardVideoAD.getECPM() + " ," + "video duration = " + rewardVideoAD.getVideoDuration() //视频时长
                );

                adMgr.onAdLoadSuccess(ADMgr.task_video, name());
            }
        }

        @Override
        public void onVideoCached() {
            log("RewardVideo onVideoCached");
        }

        @Override
        public void onADShow() {
            log("RewardVideo onADShow");
        }

        @Override
        public void onADExpose() {
            log("RewardVideo onADExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            log("RewardVideo onReward");

            // The toast appears right away, but the native side is notified only in onADClose.
            shouldReward = true;
            adMgr.toastGetReward();
        }

        @Override
        public void onADClick() {
            log("RewardVideo onADClick");
        }

        @Override
        public void onVideoComplete() {
            log("RewardVideo onVideoComplete");
        }

        @Override
        public void onADClose() {
            log("RewardVideo onADClose");

            // Cleared before notifying, so one granted reward triggers at most one bridge call.
            if (shouldReward) {
                shouldReward = false;
                adMgr.shouldReward();
            }
        }
    };

    @Override
    public void loadRewardThenShow() {
        log("loadVideoThenShow");

        // A new RewardVideoAD is built on every call and shows itself from onADLoad.
        rewardVideoAD = new RewardVideoAD(activity, C.gdt_reward, autoShowL);
        rewardVideoAD.loadAD();
    }

    int[] screenSize;

    @Override
    public String name() {
        // ADMgr matches this name against AdPos.sdk_name to find the position that a callback
        // belongs to.
        return ADMgr.GDT;
    }

}
