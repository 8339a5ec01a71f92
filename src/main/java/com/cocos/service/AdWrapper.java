/*
 * Loads ad provider classes named in the "ads" array of service.json by reflection, starts each
 * with the activity, and keeps them in a working list and a backup list. filterAds rebuilds the
 * working list from the backup in the order given by the comma-separated C.ads. Every show request
 * takes the head of the working list and moves it to the tail, so providers take turns. onStop
 * decides from the app's tasks whether the next onResume may show an open ad, and tryAgain
 * re-sends a failed request by type with a counter that limits repeats.
 */
package com.cocos.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.cocos.ad.C;
import com.cocos.ad.IAd;
import com.cocos.lib.JsbBridge;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import s.ad.TimeClip;
import s.and.AssetText;
import s.and.CocosLog;

/**
 * Acts as one IAd and also as a lifecycle listener, so callers see a single ad source that
 * forwards each request to the provider whose turn it is.
 */
public class AdWrapper implements IAd, SDKWrapper.SDKInterface {
    boolean log_enable = true;

    private WeakReference<Activity> activity = null;

    //防止进入后台再次调用广告管理器的onResume，造成的广告重复出现
    public boolean shouldPlayOpenAd;

    //活动广告列表
    private final LinkedList<IAd> ads = new LinkedList<>();
    /**
     * Holds every provider created in initSdk, so filterAds can rebuild the working list from it
     * any number of times.
     */
    private final LinkedList<IAd> backup = new LinkedList<>();
    private TimeClip try_time;

    /**
     * Counts tryAgain calls since the last reset; reaching two drops that retry and sets it back
     * to zero.
     */
    private int try_count = 0;

    private final TimeClip time = new TimeClip();

    /**
     * Searches only the working list and returns the first provider whose name matches exactly, or
     * null if none does.
     */
    private IAd getAd(String name) {
        for (IAd ad : ads) {
            if (ad.getName().equals(name))
                return ad;
        }
        return null;
    }

    /*  是否初始化成功  */
    boolean init_success = false;


    /**
     * Set by the constructor and cleared in onDestroy, so inst() returns null before construction
     * and after destruction, and the most recent construction wins.
     */
    private static AdWrapper instance = null;

    public static AdWrapper inst() {
        return instance;
    }

    public AdWrapper() {
        try_time = new TimeClip();
        instance = this;
    }

    /**
     * The result follows C.ads order, not load order. Names with no loaded provider are skipped,
     * and a repeated name adds its provider twice. Example: backup [A,B] and C.ads "B,A,X" give
     * [B,A].
     */
    public void filterAds() {
        selfLog("filterAds: " + C.ads);
        String[] split = C.ads.split(",");
        ads.clear();
        for (String s : split) {
            for (IAd ad : backup) {
                if (ad.getName().equals(s))
                    ads.add(ad);
            }
        }
        selfLog("当前广告源：" + Arrays.toString(ads.stream().map(IAd::getName).toArray()));
    }

    /**
     * With [A,B,C], A is returned and the list becomes [B,C,A], so B comes next. An empty list
     * returns null and nothing moves.
     */
    private IAd pollAd() {
        IAd out = ads.poll();
        if (out == null) return null;
        ads.addLast(out);
        selfLog("轮到：" + out.getName());
        return out;
    }

    private void selfLog(String s) {
        if (log_enable) {
            CocosLog.i("[AdWrapper] " + s);
        }
    }

    @Override
    public String getName() {
        return "AdWrapper";
    }


    @Override
    public void initSdk(Activity activity) {
        this.activity = new WeakReference<>(activity);
        try {
            String json = AssetText.read(activity, "service.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray ads = jsonObject.getJSONArray("ads");
            int length = ads.length();
            // Returning here skips setting init_success, so isInitSuccess stays false.
            if (length == 0)
                return;
            selfLog("initSdk: " + ads.toString());
            for (int i = 0; i < length; i++) {
                // Each entry must name a class with a public no-argument constructor that
                // implements IAd. Any failure jumps to the catch, which keeps the providers
                // already added but leaves init_success false.
                IAd adObj = (IAd) Class.forName(ads.getString(i)).newInstance();
                adObj.initSdk(activity);
                this.ads.add(adObj);
                this.backup.add(adObj);
            }

            init_success = true;

            // Runs only after every provider is in backup, because filterAds reads from it.
            if (C.ads.length() > 0)
                filterAds();

        } catch (Exception e) {
            selfLog("initSdk 失败：" + e);
        }
    }

    public boolean isAfterHours(int hours) {
        // With hours 4 the limit is 4×60×60000 = 14,400,000 ms; the long literal keeps the product
        // in long.
        return System.currentTimeMillis() - C.register_time > hours * 60 * 60_000L;
    }

    @Override
    public boolean isInitSuccess() {
        return init_success;
    }

    @Override
    public void loadInterThenShow() {
        IAd ad = pollAd();
        if (ad == null) {
            selfLog("目前没有广告源");
            return;
        }
        ad.loadInterThenShow();
    }

    @Override
    public void loadOpenThenShow() {
        IAd ad = pollAd();
        if (ad == null) {
            selfLog("目前没有广告源");
            return;
        }

        ad.loadOpenThenShow();
    }

    @Override
    public void loadRewardThenShow() {
        IAd ad = pollAd();
        if (ad == null) {
            selfLog("目前没有广告源");
            // On the reward path the user sees a toast and the script receives "WatchVideoFail",
            // so the request still gets an answer.
            Toast.makeText(activity.get(), "目前没有广告源", Toast.LENGTH_LONG).show();
            JsbBridge.sendToScript("WatchVideoFail");
            return;
        }
        ad.loadRewardThenShow();
    }

    @Override
    public void onDestroy() {
        // Only the working list is cleared; backup keeps its providers.
        ads.clear();
        instance = null;
    }

    @Override
    public void onResume() {
        selfLog("onResume");

        if (activity != null && shouldPlayOpenAd) {
            // The flag is used up on the first resume whatever the outcome, so one stop allows at
            // most one open-ad attempt.
            shouldPlayOpenAd = false;
            if (time.isMore(2000) && !C.ad_close) {
                if (init_success && isAfterHours(4)) {
                    loadOpenThenShow();
                    return;
                }
            }
            selfLog("不符合开屏播放条件");
        }
    }

    @Override
    public void onStop() {
        selfLog("onStop");
        if (activity == null)
            return;
        ActivityManager manager = (ActivityManager) activity.get().getSystemService(Context.ACTIVITY_SERVICE);

        // Each task with a top activity overwrites the flag, so the last such task decides; it is
        // true only when that task holds exactly one activity.
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
            if (taskInfo.topActivity == null)
                continue;
            shouldPlayOpenAd = taskInfo.numActivities == 1;
            selfLog("下次恢复后，是否展示开屏：" + shouldPlayOpenAd);
        }
        time.start();
    }

    public void tryAgain(String s) {
        // The reset check runs before try_time.start() records this attempt.
        if (try_time.isMore(5000))
            try_count = 0;
        try_time.start();
        // From zero, the first call makes 1 and retries, the second makes 2, resets to 0 and does
        // nothing, and the third retries again.
        if (++try_count == 2) {
            try_count = 0;
            return;
        }

        // Unknown types do nothing but have already been counted.
        switch (s) {
            case "reward":
                loadRewardThenShow();
                break;
            case "open":
                loadOpenThenShow();
                break;
            case "inter":
                loadInterThenShow();
                break;
            default:
                break;
        }


    }
}
