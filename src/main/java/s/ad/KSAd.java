/*
 * Adapts the ad SDK to ADMgr's IAd interface for splash, interstitial and rewarded-video ads.
 * initAd configures and starts the SDK with ids from C, or fixed test ids when C.test_ad is set,
 * and fetches the load manager, so it must run before any load call. Each loadXThenShow builds a
 * scene from a numeric slot id and passes it to a listener that shows the first ad returned and
 * reports success or failure to ADMgr under that kind's task key. The rewarded listener keeps a
 * flag from reward verification to page dismissal, so ADMgr grants the reward after the ad page
 * closes.
 */
package s.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;
import java.util.Map;

import s.and.AndLog;
import s.and.C;

public class KSAd implements IAd {

    /**
     * Owning manager: supplies the activity and splash container, and receives load results, the
     * reward toast and the reward grant.
     */
    private final ADMgr adMgr;
    private final Activity activity;

    public KSAd(ADMgr adMgr) {
        this.adMgr = adMgr;
        // Captured once at construction; ads are shown on this activity, and its application
        // context is what initializes the SDK.
        this.activity = adMgr.activity;
    }

    void log(String s) {
        AndLog.i("[KSAd]", s);
    }

    @Override
    public void removeBanner() {

    }

    @Override
    public String name() {
        // Used as the source name in every onAdLoadSuccess and onAdLoadError report sent to ADMgr.
        return ADMgr.KS;
    }

    @Override
    public void initAd() {
        // Overwrites the shared static id fields in C, so every later makeScene call and any other
        // reader of C sees the test ids.
        if (C.test_ad) {
            C.ks_appid = "90009";
            C.ks_open = "4000000042";
            C.ks_inter = "4000000276";
            C.ks_reward = "90009001";
            log("使用测试 id。。。");
        }else {
            log("使用正式 id。。。");
        }
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(C.ks_appid)
                .appName(C.appname)
                .showNotification(true)
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        log("SDK启动成功: " + KsAdSDK.getSDKVersion());
                        // Set only from the SDK's start callback, which may arrive after initAd
                        // returns; on failure the flag is left unchanged.
                        adMgr.sdkInitSuccess = true;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        log("SDK启动失败:" + msg);
                    }
                })
                .build();
        // start is called only when init reports true, but the load manager is fetched either way.
        if (KsAdSDK.init(activity.getApplicationContext(), sdkConfig)) {
            KsAdSDK.start();
        }
        ksLoadManager = KsAdSDK.getLoadManager();

    }

    /**
     * Null until initAd runs; every load method dereferences it.
     */
    KsLoadManager ksLoadManager;


    @Override
    public void loadOpenThenShow() {
        KsScene scene = makeScene(C.ks_open);
        ksLoadManager.loadSplashScreenAd(scene, splashLoadListener);
    }

    KsLoadManager.SplashScreenAdListener splashLoadListener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onError(int code, String errorMsg) {
            String msg = String.format("code=%s, msg=%s", code, errorMsg);
            log("开屏广告加载失败:" + msg);

            // The task key lets ADMgr tell which ad kind failed.
            adMgr.onAdLoadError(ADMgr.task_open, name(), code, errorMsg);
        }

        @Override
        public void onRequestResult(int i) {

        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
            // A null ad is ignored and nothing is reported to ADMgr.
            if (ksSplashScreenAd != null) {
                View view = ksSplashScreenAd.getView(activity, splashInterListener);
                // Clearing first keeps at most one splash view in the container; the new view is
                // sized to fill it.
                adMgr.splashContainer.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adMgr.splashContainer.addView(view);
                // Success is reported only after the view is attached.
                adMgr.onAdLoadSuccess(ADMgr.task_open, name());
            }
        }
    };

    KsSplashScreenAd.SplashScreenAdInteractionListener splashInterListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log("开屏广告点击");
        }

        @Override
        public void onAdShowError(int code, String extra) {
            String msg = String.format("code=%s, extra=%s", code, extra);
            log("开屏广告显示错误：" + msg);
            // Show error, end and skip each empty the container so the splash view leaves the
            // screen; clicks and download-dialog events only log.
            adMgr.splashContainer.removeAllViews();
        }

        @Override
        public void onAdShowStart() {
            log("开屏广告显示开始");
        }

        @Override
        public void onAdShowEnd() {
            log("开屏广告显示结束");
            adMgr.splashContainer.removeAllViews();
        }

        @Override
        public void onSkippedAd() {
            log("开屏广告跳过");
            adMgr.splashContainer.removeAllViews();
        }

        @Override
        public void onDownloadTipsDialogShow() {
            log("开屏广告 onDownloadTipsDialogShow");
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
            log("开屏广告 onDownloadTipsDialogDismiss");
        }

        @Override
        public void onDownloadTipsDialogCancel() {
            log("开屏广告 onDownloadTipsDialogCancel");
        }
    };


    @Override
    public void loadInterThenShow() {
        KsScene scene = makeScene(C.ks_inter);
        ksLoadManager.loadInterstitialAd(scene, interLoadListener);
    }

    KsLoadManager.InterstitialAdListener interLoadListener = new KsLoadManager.InterstitialAdListener() {
        @Override
        public void onError(int code, String errorMsg) {
            String msg = String.format("code=%s, extra=%s", code, errorMsg);
            log("插屏广告加载错误："+msg);

            adMgr.onAdLoadError(ADMgr.task_inter, name(), code, errorMsg);
        }

        @Override
        public void onRequestResult(int i) {
            // Only logged; the ad is shown from onInterstitialAdLoad.
            log("插屏广告加载成功："+i);
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
            // Only the first ad is used; a null or empty list reports neither success nor error.
            if (list!=null && list.size()>0){
                KsInterstitialAd ksInterstitialAd = list.get(0);
                ksInterstitialAd.setAdInteractionListener(interactionListener);

                // Default play settings from an empty builder.
                KsVideoPlayConfig videoPlayConfig=new KsVideoPlayConfig.Builder().build();
                ksInterstitialAd.showInterstitialAd(activity,videoPlayConfig);

                // Success is reported after showInterstitialAd has been called.
                adMgr.onAdLoadSuccess(ADMgr.task_inter, name());
            }
        }
    };

    /**
     * Every interstitial event is only logged; closing the ad does not notify ADMgr.
     */
    KsInterstitialAd.AdInteractionListener interactionListener = new KsInterstitialAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            log("插屏广告点击");
        }

        @Override
        public void onAdShow() {
            log("插屏广告展示");
        }

        @Override
        public void onAdClosed() {
            log("插屏广告点击关闭按钮");
        }

        @Override
        public void onPageDismiss() {
            log("插屏广告页面关闭");
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            String msg = String.format("code=%s, extra=%s", code, extra);
            log("插屏广告视频播放错误: "+msg);
        }

        @Override
        public void onVideoPlayEnd() {
            log("插屏广告视频播放完成");
        }

        @Override
        public void onVideoPlayStart() {
            log("插屏广告视频播放开始");
        }

        @Override
        public void onSkippedAd() {
            log("插屏广告视频跳过");
        }
    };


    @Override
    public void loadBanner() {

    }

    @Override
    public void loadRewardThenShow() {
        KsScene scene = makeScene(C.ks_reward);
        ksLoadManager.loadRewardVideoAd(scene, rewardVideoAdListener);
    }

    KsLoadManager.RewardVideoAdListener rewardVideoAdListener = new KsLoadManager.RewardVideoAdListener() {
        @Override
        public void onError(int code, String errorMsg) {
            String msg = String.format("code=%s, msg=%s", code, errorMsg);
            log("激励视频广告加载错误: "+msg);
            adMgr.onAdLoadError(ADMgr.task_video, name(), code, errorMsg);
        }

        @Override
        public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            log("激励视频广告数据请求成功：");
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            // Only the first ad is used; a null or empty list reports nothing.
            if (list!=null && list.size()>0){
                KsRewardVideoAd ksRewardVideoAd = list.get(0);
                // The ad is shown only when isAdEnable is true, but onAdLoadSuccess runs for any
                // non-empty list, whether or not it was shown.
                if (ksRewardVideoAd.isAdEnable()){
                    ksRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                    // Passes null as the play config.
                    ksRewardVideoAd.showRewardVideoAd(activity,null);
                }
                adMgr.onAdLoadSuccess(ADMgr.task_video, name());
            }
        }
    };

    /**
     * One listener instance serves every rewarded ad this object loads, so its flag persists
     * across loads.
     */
    KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new KsRewardVideoAd.RewardAdInteractionListener() {

        // set once the reward is verified; the reward is granted when the page is dismissed
        boolean shouldReward;

        @Override
        public void onAdClicked() {
            log("激励视频广告点击");
        }

        @Override
        public void onVideoPlayError(int i, int i1) {
            log("激励视频广告播放出错");
        }

        @Override
        public void onVideoPlayStart() {
            log("激励视频广告播放开始");
        }

        @Override
        public void onVideoPlayEnd() {
            log("激励视频广告播放完成");
        }

        @Override
        public void onVideoSkipToEnd(long l) {
            log("激励视频广告onVideoSkipToEnd");
        }

        @Override
        public void onRewardVerify() {
            log("激励视频广告获取激励");
            shouldReward=true;
            // The toast is shown as soon as the reward is verified.
            adMgr.toastGetReward();
        }

        @Override
        public void onRewardVerify(Map<String, Object> map) {
            // This overload only logs and leaves shouldReward unset.
            log("激励视频广告获取激励:"+"onRewardVerify(Map<String, Object> map)");
        }

        @Override
        public void onPageDismiss() {
            log("激励视频广告关闭");
            // Clearing the flag before calling ADMgr means a later dismissal without a fresh
            // verification grants nothing.
            if (shouldReward){
                shouldReward=false;
                adMgr.shouldReward();
            }
        }

        @Override
        public void onRewardStepVerify(int i, int i1) {
            log("激励视频广告分阶段获取激励");
        }

        @Override
        public void onExtraRewardVerify(int i) {
            log("激励视频广告"+"onExtraRewardVerify");
        }
    };

    KsScene makeScene(String id) {
        // The id must be a decimal string that fits in a long, e.g. "123" becomes 123L; anything
        // else makes Long.parseLong throw NumberFormatException out of the load call.
        return new KsScene.Builder(Long.parseLong(id)).build();
    }

}
