/*
 * Robolectric tests of the Cocos build: each hands a script event to JsbBridge.callByScript and
 * idles the main looper. It then checks log lines under the tags cocos, JsbBridge and WindAds,
 * toasts, started intents, dialogs and the game view's children. Setup resets every C field and
 * the shared SDKWrapper list, because both are static and outlive one test. Log counts grow across
 * a test, so later assertions expect running totals.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cocos.ad.C;
import com.cocos.lib.JsbBridge;
import com.cocos.service.AdWrapper;
import com.cocos.service.SDKWrapper;

import demo.Start;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import net.zentazo.cyjl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import s.and.WebViewDialog;

/** The Cocos build's jobs, as the engine's script sends events to Bridge and calls it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void start() {
        C.sg_appid = "s1";
        C.sg_appkey = "key";
        C.sg_inter = "i1";
        C.sg_open = "o1";
        C.sg_reward = "r1";
        C.user_id = "u1";
        C.channel = "qq";
        C.ads = "";
        C.sound = true;
        C.review = false;
        C.ad_close = false;
        C.register_time = 0;
        // Cleared before the activity starts, so services left in the singleton by an earlier test
        // are not initialised or called again.
        SDKWrapper.shared().serviceInstances.clear();
        // setup runs onCreate through onResume, so SDKWrapper holds this activity and a Bridge
        // exists before any event is sent.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The stub delivers the event only if a callback is registered; idling then runs what the
     * handler posted to the main thread, so assertions see its effects.
     */
    static void send(String event, String data) {
        JsbBridge.callByScript(event, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Counts messages containing msg, not equal to it, over everything logged so far in this test.
     */
    static long count(String tag, String msg) {
        return logs(tag).stream().filter(m -> m.contains(msg)).count();
    }

    ViewGroup gameView() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void shareStartsAChooserOnlyWhenAnAppTakesText() {
        // With no app resolving a text/plain send, sharing starts nothing; after shareTarget
        // registers one, a chooser wrapping the send intent is started.
        send("share", "hi");
        assertNull(shadowOf(activity).getNextStartedActivity());
        Start.Host.shareTarget(activity);
        send("share", "hi");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("分享一下", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openUrlLoadsItInTheWebViewDialog() {
        send("open_url", "https://example.org/b");
        WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://example.org/b", shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void initSdkCreatesAndStartsSigmobFromServiceJson() {
        // The data play_open_ad is expected to set shouldPlayOpenAd; init also logs the provider
        // class list and the provider's init success.
        send("init_sdk", "play_open_ad");
        assertTrue(AdWrapper.inst().isInitSuccess());
        assertTrue(AdWrapper.inst().shouldPlayOpenAd);
        assertTrue(logs("cocos").contains("[AdWrapper] initSdk: [\"com.cocos.ad.AdSigmob\"]"));
        assertTrue(logs("cocos").contains("[AdSigmob] 初始化成功"));
    }

    @Test
    public void fillDataSetsFieldsThenOrdersProvidersFromTheBackupList() {
        send("init_sdk", "");
        // Keys set same-named C fields by type; in ads the unknown name x is dropped, while order
        // and the duplicate survive, giving [sigmob, sigmob].
        send("fill_data", "{\"sg_appid\":\"a\",\"channel\":\"hw\",\"sound\":false,\"register_time\":5,\"ads\":\"sigmob,x,sigmob\"}");
        assertEquals("a", C.sg_appid);
        assertEquals("hw", C.channel);
        assertFalse(C.sound);
        assertEquals(5, C.register_time);
        assertTrue(logs("cocos").contains("[AdWrapper] 当前广告源：[sigmob, sigmob]"));
        send("fill_data", "{\"ads\":\"sigmob\"}");
        assertTrue(logs("cocos").contains("[AdWrapper] 当前广告源：[sigmob]"));

        // A non-boolean sound leaves C.sound false while ads still takes x; over the three
        // fill_data calls only two filterAds lines are expected.
        send("fill_data", "{\"ads\":\"x\",\"sound\":\"loud\"}");
        assertEquals("x", C.ads);
        assertFalse(C.sound);
        assertEquals(2, count("cocos", "[AdWrapper] filterAds"));
    }

    @Test
    public void rewardVideoAnswersScriptAndRetriesOnceOnError() {
        send("init_sdk", "");
        send("loadRewardThenShow", "");
        assertEquals("恭喜获得奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("sendToScript WatchVideoSuccess"), logs("JsbBridge"));

        // With an empty placement the load fails; one call is expected to give two empty-placement
        // logs and two WatchVideoFail messages, the attempt plus one retry.
        C.sg_reward = "";
        send("loadRewardThenShow", "");
        assertEquals(2, count("JsbBridge", "WatchVideoFail"));
        assertEquals(2, count("WindAds", "empty placement id"));

        // In review mode a fixed placement id is loaded instead, so the empty sg_reward no longer
        // fails and successes reach two.
        C.review = true;
        send("loadRewardThenShow", "");
        assertTrue(logs("WindAds").contains("load sp1050c1ecefa7: ok"));
        assertEquals(2, count("JsbBridge", "WatchVideoSuccess"));

        // An ads list with no known provider toasts and fails once, with no retry: the fail count
        // goes from 2 to 3.
        send("fill_data", "{\"ads\":\"none\"}");
        send("loadRewardThenShow", "");
        assertEquals("目前没有广告源", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count("JsbBridge", "WatchVideoFail"));
    }

    @Test
    public void interstitialShowsAndRetriesOnLoadError() {
        send("init_sdk", "");
        send("loadInterThenShow", "");
        assertTrue(logs("WindAds").contains("show interstitial i1"));
        C.sg_inter = "";
        send("loadInterThenShow", "");
        assertEquals(2, count("WindAds", "empty placement id"));
    }

    @Test
    public void splashShowsInTheGameViewUntilItEndsAndRetriesOnLoadError() {
        send("init_sdk", "");
        // The splash is one child of the game view and is gone after five seconds of looper time.
        send("loadOpenThenShow", "");
        assertEquals(1, gameView().getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, gameView().getChildCount());
        C.sg_open = "";
        send("loadOpenThenShow", "");
        assertEquals(2, count("WindAds", "empty placement id"));
    }

    /**
     * taskHolds sets how many activities the app task reports; the real 2.1 s sleeps, not looper
     * time, are what let a resume count as a return from background.
     */
    @Test
    public void openAdShowsBackFromBackgroundOnlyWhenAllowed() throws Exception {
        send("init_sdk", "");
        // With two activities in the task, stopping is expected to leave shouldPlayOpenAd false.
        Start.Host.taskHolds(activity, 2);
        controller.pause().stop();
        assertFalse(AdWrapper.inst().shouldPlayOpenAd);
        controller.restart().resume();

        // One activity but an immediate resume: the open ad is refused and logged once.
        Start.Host.taskHolds(activity, 1);
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(1, count("cocos", "不符合开屏播放条件"));

        // After 2.1 s away, with register_time 0 and ad_close false, the splash shows in the game
        // view.
        controller.pause().stop();
        Thread.sleep(2100);
        controller.restart().resume();
        assertEquals(1, gameView().getChildCount());

        // A registration time of now refuses the open ad again, count 2.
        C.register_time = System.currentTimeMillis();
        controller.pause().stop();
        Thread.sleep(2100);
        controller.restart().resume();
        assertEquals(2, count("cocos", "不符合开屏播放条件"));

        // ad_close refuses it even with register_time back at 0, count 3.
        C.ad_close = true;
        C.register_time = 0;
        controller.pause().stop();
        Thread.sleep(2100);
        controller.restart().resume();
        assertEquals(3, count("cocos", "不符合开屏播放条件"));
    }

    @Test
    public void staticCallsAnswerScript() {
        assertEquals(5, Bridge.sum(2, 3));
        assertEquals("x ++++return", Bridge.hello("x"));
        assertEquals("qq", Bridge.getChannel());
        Bridge.setSound(false);
        assertFalse(C.sound);
    }

    @Test
    public void tryAgainDropsEverySecondRetryWithinFiveSeconds() throws Exception {
        // A tryAgain less than five seconds before a failing load suppresses that load's retry, so
        // one empty-placement log; after 5.1 s the next failure gets its retry, adding two for a
        // total of 3.
        send("init_sdk", "");
        C.sg_inter = "";
        AdWrapper.inst().tryAgain("unknown");
        send("loadInterThenShow", "");
        assertEquals(1, count("WindAds", "empty placement id"));

        AdWrapper.inst().tryAgain("unknown");
        Thread.sleep(5100);
        send("loadInterThenShow", "");
        assertEquals(3, count("WindAds", "empty placement id"));
    }
}
