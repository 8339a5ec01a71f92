/*
 * Robolectric tests of the Laya build: each calls MyBridge's static methods as the engine script
 * would and idles the main looper. It then checks the log tags LayaBox, ConchJNI, GDTAdSdk,
 * KsAdSDK and ExportJavaFunction, along with toasts, dialogs and MainActivity's containers. Setup
 * resets the static s.and.C ad ids and flags and builds a fresh MainActivity, whose onCreate
 * points MyBridge.activity at it and creates the ADMgr the tests read.
 */
package s.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import demo.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import net.zentazo.cyjl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Laya build's jobs, as the engine's script calls them through MyBridge. */
@RunWith(RobolectricTestRunner.class)
public class MyBridgeTest {
    MainActivity activity;

    @Before
    public void start() {
        C.gdt_appid = "g1";
        C.gdt_open = "go";
        C.gdt_ban = "gb";
        C.gdt_inter = "gi";
        C.gdt_reward = "gr";
        C.ks_appid = "k1";
        C.ks_open = "11";
        C.ks_inter = "12";
        C.ks_reward = "13";
        C.appname = "成语";
        C.test_ad = false;
        C.release = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Idling after initAdMgr lets SDK start callbacks posted to the main looper run, which
     * sdkInitSuccess waits on.
     */
    static void initAds() {
        MyBridge.doAdMethod("initAdMgr");
        idle();
    }

    @Test
    public void showWebViewOpensTheDialogAndCloseDismissesIt() {
        MyBridge.showWebView("https://example.org/a", "标题");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebViewDialog && dialog.isShowing());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("https://example.org/a", shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
        dialog.findViewById(R.id.close_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fillAndroidCSetsFieldsByNameAndPrintCLogsThem() {
        // Keys set same-named C fields by type and the unknown key nope is ignored; malformed JSON
        // changes nothing.
        MyBridge.fillAndroidC("{\"gdt_appid\":\"new\",\"test_ad\":true,\"nope\":1}");
        assertEquals("new", C.gdt_appid);
        assertTrue(C.test_ad);
        MyBridge.fillAndroidC("{\"gdt_appid\":\"bad\"");
        assertEquals("new", C.gdt_appid);
        // printC logs each field as MyBridge name:value under LayaBox.
        MyBridge.printC();
        assertTrue(logs("LayaBox").contains("MyBridge gdt_appid:new"));
    }

    @Test
    public void initAdMgrStartsBothSdksWithTestIdsThenLoadsTheNamedAd() {
        C.test_ad = true;
        // Calls made before idling find sdkInitSuccess false, and the interstitial request has not
        // yet reached the ad code, since no loadFullThenShow is logged.
        MyBridge.doAdMethod("initAdMgrThenLoadReward");
        MyBridge.doAdMethod("loadInterThenShow");
        assertFalse(activity.adMgr.sdkInitSuccess);
        assertTrue(logs("LayaBox").stream().noneMatch(m -> m.contains("loadFullThenShow")));
        idle();
        assertTrue(activity.adMgr.sdkInitSuccess);
        // test_ad makes initialisation replace the app ids with these values; after idling, the
        // reward loads and the script gets shouldReward().
        assertEquals("1101152570", C.gdt_appid);
        assertEquals("90009", C.ks_appid);
        assertTrue(logs("KsAdSDK").contains("start success"));
        assertTrue(logs("GDTAdSdk").contains("load 5082873307844506: ok"));
        assertTrue(logs("ConchJNI").contains("RunJS shouldReward()"));
    }

    @Test
    public void rewardVideoRewardsThroughGdtThenKsThenToastsTheFailure() {
        initAds();
        MyBridge.doAdMethod("loadRewardThenShow");
        assertEquals("恭喜获得奖励！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs("ConchJNI").size());

        // With the gdt reward id empty, the ks reward takes over and the script is told a second
        // time.
        C.gdt_reward = "";
        MyBridge.doAdMethod("loadRewardThenShow");
        assertTrue(logs("LayaBox").contains("[KSAd] 激励视频广告获取激励"));
        assertEquals(2, logs("ConchJNI").size());

        // An empty ks app id makes its start fail after re-init; with both sources down, the
        // failure toast carries an error code and the script hears nothing more.
        C.ks_appid = "";
        initAds();
        MyBridge.doAdMethod("loadRewardThenShow");
        idle();
        assertEquals("视频广告加载失败，请稍后再试！错误码:40003", ShadowToast.getTextOfLatestToast());
        assertEquals(2, logs("ConchJNI").size());
    }

    @Test
    public void interstitialShowsFromGdtOrItsKsReserve() {
        initAds();
        MyBridge.doAdMethod("loadInterThenShow");
        assertTrue(logs("LayaBox").contains("[GDTAd] Interstitial onADOpened"));
        C.gdt_inter = "";
        // A fresh activity brings a new ADMgr for the second round with gdt_inter empty, and the
        // ks reserve is expected to show.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        initAds();
        MyBridge.doAdMethod("loadInterThenShow");
        assertTrue(logs("LayaBox").contains("[KSAd] 插屏广告展示"));
    }

    @Test
    public void splashFillsTheContainerUntilItsCountdownEnds() {
        initAds();
        // The splash is the container's only child until five seconds of looper time pass.
        MyBridge.doAdMethod("loadOpenThenShow");
        assertEquals(1, activity.splashContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, activity.splashContainer.getChildCount());

        // An empty gdt_open hands the splash to ks, whose view also ends after the 5 s countdown.
        C.gdt_open = "";
        MyBridge.doAdMethod("loadOpenThenShow");
        idle();
        assertTrue(logs("LayaBox").contains("[KSAd] 开屏广告显示开始"));
        assertEquals(1, activity.splashContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, activity.splashContainer.getChildCount());
    }

    @Test
    public void bannerGoesInOnceAndComesOut() {
        initAds();
        MyBridge.doAdMethod("loadBanner");
        // A second loadBanner adds nothing while one banner is in.
        MyBridge.doAdMethod("loadBanner");
        assertEquals(1, activity.bannerContainer.getChildCount());
        MyBridge.doAdMethod("removeBanner");
        assertEquals(0, activity.bannerContainer.getChildCount());

        // With no backup for the banner, a load error only logs: no view, no toast.
        C.gdt_ban = "";
        MyBridge.doAdMethod("loadBanner");
        assertEquals(0, activity.bannerContainer.getChildCount());
        assertTrue(logs("LayaBox").contains("[ADMgr] [onAdLoadError] gdt-ban 加载失败了，因为没有保底，故任务失败。"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void engineCallsReachTheEngine() {
        // Each call is expected to log one ExportJavaFunction line, in call order.
        MyBridge.alertExit();
        MyBridge.wakeLock();
        MyBridge.exitGame();
        assertEquals(List.of("alertExit 您确定要退出吗？", "setScreenWakeLock true", "exit"), logs("ExportJavaFunction"));
    }

    @Test
    public void channelAndVersionAreTheBuilds() {
        // The channel comes from the build flavor MainActivity stores in Ch.channel.
        assertEquals("qq", MyBridge.getChId());
        assertEquals("2.3", MyBridge.getAndroidVersion());
    }

    @Test
    public void copyToClipboardHoldsTheTextAndToastsIt() {
        MyBridge.copyToClipboard("你好 世界");
        idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好 世界", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制:你好 世界", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two failures then a success log the count reset; three failures in a row remove gdt-video
     * from the queue, so the last load never reaches the gdt SDK. Every call still rewards once,
     * through ks when gdt fails: 2 + 1 + 3 + 1 gives the 7 shouldReward calls.
     */
    @Test
    public void anSdkFailingThreeTimesLeavesTheQueueAndASuccessResetsTheCount() {
        initAds();
        C.gdt_reward = "";
        MyBridge.doAdMethod("loadRewardThenShow");
        MyBridge.doAdMethod("loadRewardThenShow");
        C.gdt_reward = "gr";
        MyBridge.doAdMethod("loadRewardThenShow");
        assertTrue(logs("LayaBox").contains("[ADMgr] gdt-video 失败过，现在又成功了，恢复为0。"));

        C.gdt_reward = "";
        for (int i = 0; i < 3; i++) MyBridge.doAdMethod("loadRewardThenShow");
        assertTrue(logs("LayaBox").contains("[ADMgr] gdt-video 的fail为 3，现在已经移除了。"));
        int gdtLoads = logs("GDTAdSdk").size();
        C.gdt_reward = "gr";
        MyBridge.doAdMethod("loadRewardThenShow");
        assertEquals(gdtLoads, logs("GDTAdSdk").size());
        assertEquals(7, logs("ConchJNI").size());
    }
}
