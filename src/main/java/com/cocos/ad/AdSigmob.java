/*
 * Wraps the Sigmob ad SDK behind the IAd interface so the game can load and immediately show
 * splash, interstitial and rewarded-video ads. initSdk must run first: it records the activity and
 * the splash container, then starts the SDK asynchronously and sets init_success once start
 * succeeds. Each loadXThenShow method builds a fresh request and ad object in a field, and the
 * shared listener for that ad type reads the field back to show the ad once it is loaded. Load
 * failures are passed to AdWrapper.inst().tryAgain with the ad type, and rewarded-video outcomes
 * go back to script as WatchVideoSuccess or WatchVideoFail.
 */
package com.cocos.ad;

import android.app.Activity;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cocos.lib.JsbBridge;
import com.cocos.service.AdWrapper;
import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s.and.CocosLog;

public class AdSigmob implements IAd {
    private Activity activity;

    /**
     * Gates selfLog only; when false, nothing this class logs is written.
     */
    boolean log_enable = true;

    private void selfLog(String msg) {
        if (log_enable) CocosLog.i("[AdSigmob] " + msg);
    }

    /**
     * Written only from SDK callbacks, so it stays false until start succeeds and returns to false
     * if init or start fails.
     */
    private boolean init_success = false;

    private WindCustomController customController = new WindCustomController() {
        @Override
        public boolean isCanUseLocation() {
            return true;
        }

        @Override
        public Location getLocation() {
            return null;
        }

        @Override
        public boolean isCanUseOaid() {
            return false;
        }

        @Override
        public String getDevOaid() {
            return "2FA35E7B-8C21-4D90-B572-91E8CF347AD6";
        }

        @Override
        public boolean isCanUseAndroidId() {
            return true;
        }

        @Override
        public String getAndroidId() {
            return null;
        }

        @Override
        public boolean isCanUseSpaceSize() {
            return true;
        }

        @Override
        public boolean isCanUseSimOperator() {
            return true;
        }

        @Override
        public String getDevSimOperatorName() {
            return null;
        }

        @Override
        public String getDevSimOperatorCode() {
            return null;
        }

        @Override
        public boolean isCanUseAppList() {
            return true;
        }

        @Override
        public List getInstallPackageInfoList() {
            return null;
        }
    };

    @Override
    public String getName() {
        return "sigmob";
    }

    @Override
    public void initSdk(Activity act) {
        activity = act;
        // The splash ad is shown in the topmost child of the content view, so this must run after
        // the game view has been added, and getChildAt(-1) would give null if the content view
        // were empty.
        FrameLayout fl = activity.findViewById(android.R.id.content);
        int child = fl.getChildCount();
        splashContainer = (ViewGroup) fl.getChildAt(child - 1);

        WindAds ads = WindAds.sharedAds();
        WindAdOptions options = new WindAdOptions(C.sg_appid, C.sg_appkey);
        selfLog("sigmob 开始初始化");
        // init and start are chained: start is requested only after init succeeds, and only start
        // success marks the SDK usable.
        ads.init(activity, options, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                //调用WindSDK的start方法
                ads.start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        init_success = true;
                        selfLog("初始化成功");
                    }

                    @Override
                    public void onStartFail(String errorMsg) {
                        init_success = false;
                        selfLog(errorMsg);
                    }
                });
            }

            @Override
            public void onInitializationFail(String errorMsg) {
                init_success = false;
                selfLog(errorMsg);
            }
        });
    }

    @Override
    public boolean isInitSuccess() {
        return init_success;
    }

    private WindNewInterstitialAd interAd;
    /**
     * One listener is shared by every interstitial request; it always acts on whatever ad the
     * interAd field currently holds.
     */
    private WindNewInterstitialAdListener interAdListener = new WindNewInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            // The ad is shown as soon as it loads; an exception from isReady or show is caught and
            // printed, so no retry or script event follows it.
            try {
                if (interAd.isReady()) {
                    interAd.show(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {

        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {

        }

        @Override
        public void onInterstitialAdLoadError(WindAdError error, String placementId) {
            selfLog("新插屏广告加载错误:" + error);

            // Hands the retry decision to AdWrapper under the key "inter".
            AdWrapper.inst().tryAgain("inter");
        }

        @Override
        public void onInterstitialAdShow(String placementId) {

        }

        @Override
        public void onInterstitialAdShowError(WindAdError error, String placementId) {
            // A show error is only logged; unlike a load error it triggers no retry.
            selfLog("新插屏广告播放错误:" + error);
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {

        }

        @Override
        public void onInterstitialAdClosed(String s) {

        }
    };

    @Override
    public void loadInterThenShow() {
        // Muted autoplay follows the game's sound switch, for example C.sound true gives
        // autoPlayMuted 0 and false gives 1.
        Map<String, Object> options = new HashMap<>();
        int autoPlayMuted = C.sound ? 0 : 1;
        options.put("autoPlayMuted", autoPlayMuted);
        WindNewInterstitialAdRequest request =
                new WindNewInterstitialAdRequest(C.sg_inter, C.user_id, options);
        // Replaces any earlier interstitial, so the listener shows only the most recent request.
        interAd = new WindNewInterstitialAd(request);
        interAd.setWindNewInterstitialAdListener(interAdListener);
        interAd.loadAd();
    }

    /**
     * 开屏相关
     **/
    private WindSplashAD mWindSplashAD;
    /**
     * Set only in initSdk, so loadOpenThenShow before initSdk leaves show with a null container.
     */
    private ViewGroup splashContainer;
    private WindSplashADListener splashADListener = new WindSplashADListener() {
        @Override
        public void onSplashAdLoadSuccess(String s) {
            //加载成功
            if (mWindSplashAD.isReady()) {
                // The splash is shown only if the SDK reports it ready; otherwise a successful
                // load shows nothing.
                mWindSplashAD.show(splashContainer);
            }
        }

        @Override
        public void onSplashAdLoadFail(WindAdError windAdError, String s) {
            // 加载失败，重试
            selfLog(windAdError.toString());

            // Retries through AdWrapper under the key "open"; show errors below are only logged.
            AdWrapper.inst().tryAgain("open");
        }

        @Override
        public void onSplashAdClose(String s) {

        }

        @Override
        public void onSplashAdClick(String s) {

        }

        @Override
        public void onSplashAdShow(String s) {

        }

        @Override
        public void onSplashAdSkip(String s) {

        }

        @Override
        public void onSplashAdShowError(WindAdError windAdError, String s) {
            selfLog(windAdError.toString());
        }
    };

    @Override
    public void loadOpenThenShow() {
        WindSplashAdRequest request = new WindSplashAdRequest(C.sg_open, C.user_id, null);
        // With auto-hide left enabled, this class does no hiding of its own, and the close and
        // skip callbacks stay empty.
        request.setDisableAutoHideAd(false);
        // Passed straight to the SDK as the request's fetch delay.
        request.setFetchDelay(5);
        mWindSplashAD = new WindSplashAD(request, splashADListener);
        //进行开屏广告请求
        mWindSplashAD.loadAd();
    }

    private WindRewardVideoAd windRewardVideoAd;
    private WindRewardVideoAdListener rewardAdListener = new WindRewardVideoAdListener() {
        // Records whether the SDK granted the reward for the current play; it is reset on load
        // success, on play start and after close, so a reward from an earlier ad never carries
        // over.
        public boolean rewarded = false;
        @Override
        public void onRewardAdPreLoadSuccess(String placementId) {

        }

        @Override
        public void onRewardAdPreLoadFail(String placementId) {

        }

        @Override
        public void onRewardAdLoadSuccess(String placementId) {
            //激励视频广告缓存加载成功,可以播放
            selfLog("激励视频广告缓存加载成功,可以播放");
            rewarded = false;
            try {
                // The null check covers a callback arriving while no ad field is set; any
                // exception from show is swallowed, leaving script without a result event.
                if (windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                    windRewardVideoAd.show(null);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onRewardAdLoadError(WindAdError error, String placementId) {
            selfLog("激励视频广告加载错误:" + error);

            // Script is told of the failure at once, and AdWrapper then decides about retrying
            // under "reward".
            JsbBridge.sendToScript("WatchVideoFail");

            AdWrapper.inst().tryAgain("reward");
        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            rewarded = false;
            selfLog("激励视频广告播放开始");
        }

        @Override
        public void onRewardAdPlayEnd(String placementId) {

        }

        @Override
        public void onRewardAdPlayError(WindAdError error, String placementId) {
            selfLog("激励视频广告播放错误:" + error);
            // A play error reports failure on its own, whatever the close callback later sends.
            JsbBridge.sendToScript("WatchVideoFail");
        }

        @Override
        public void onRewardAdClicked(String placementId) {

        }

        @Override
        public void onRewardAdClosed(String placementId) {
            selfLog("激励视频广告关闭");

            // Close is the single place where success is reported, for example a rewarded play
            // that is then closed sends WatchVideoSuccess once, and closing without a reward sends
            // WatchVideoFail.
            if (rewarded == true) {
                JsbBridge.sendToScript("WatchVideoSuccess");
            } else {
                JsbBridge.sendToScript("WatchVideoFail");
            }

            rewarded = false;
        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
            // Only a reward the SDK marks as granted sets the flag and shows the toast.
            if (info.isReward()) {
                // 激励广告发放奖励
                rewarded = true;
                Toast.makeText(activity, "恭喜获得奖励", Toast.LENGTH_LONG).show();
            }
        }
    };

    String test_reward_id = "sp1050c1ecefa7";

    @Override
    public void loadRewardThenShow() {
        String reward_id;
        // When C.review is set, test_reward_id is requested instead of the configured C.sg_reward
        // placement.
        if (C.review) {
            reward_id = test_reward_id;
        } else {
            reward_id = C.sg_reward;
        }
        Map<String, Object> options = new HashMap<>();
        int autoPlayMuted = C.sound ? 0 : 1;
        options.put("autoPlayMuted", autoPlayMuted);
        WindRewardAdRequest request = new WindRewardAdRequest(reward_id, C.user_id, options);
        // Replaces any earlier rewarded ad; the shared listener shows whichever ad this field
        // holds when loading finishes.
        windRewardVideoAd = new WindRewardVideoAd(request);
        windRewardVideoAd.setWindRewardVideoAdListener(rewardAdListener);

        //激励视频广告资源加载
        windRewardVideoAd.loadAd();
    }
}
