/*
 * Receives events from the game script through JsbBridge and carries them out on the Android side.
 * The constructor registers a wrapper callback that reposts every event onto the UI thread before
 * onScript dispatches it, and registers its AdWrapper with SDKWrapper so that SDK initialisation
 * covers it. Events can copy JSON config into the static fields of C, start SDK initialisation,
 * request ads, share text or open a URL view. The static helpers act directly on C or the given
 * Context.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cocos.ad.C;
import com.cocos.lib.JsbBridge;
import com.cocos.service.AdWrapper;
import com.cocos.service.SDKWrapper;

import java.lang.reflect.Field;

import org.json.JSONObject;

import s.and.CocosLog;
import s.and.WebViewDialog;

public class Bridge implements JsbBridge.ICallback {

    Activity activity;
    AdWrapper adw;

    public Bridge(Activity act) {
        activity = act;
        // script calls are handled on the UI thread
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(String event, String data) {
                act.runOnUiThread(
                        () -> Bridge.this.onScript(event, data)
                );
            }
        });
        adw = new AdWrapper();

        SDKWrapper.shared().serviceInstances.add(adw);
    }

    public static int sum(int a, int b) {
        return a + b;
    }

    public static String getChannel() {
        return C.channel;
    }

    public static String hello(String text) {
        return text + " ++++return";
    }

    public static void setSound(boolean sound) {
        C.sound = sound;
        CocosLog.i("当前声音开关 " + sound);
    }

    public static void shareText(Context ctx, String title, String msg) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        Intent shareIntent = Intent.createChooser(sendIntent, "分享");
        // The chooser is started only if some activity can handle the plain-text send; otherwise
        // the share is silently dropped.
        if (sendIntent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(shareIntent);
        }
    }

    @Override
    public void onScript(String event, String data) {
        CocosLog.i("JAVA 接收事件 " + event + " ,数据：" + data);

        // Events with no matching case are logged above and otherwise ignored.
        switch (event) {
            case "share":
                shareText(activity, "分享一下", data);
                break;
            case "open_url":
                new WebViewDialog(activity, data, "").show();
                break;
            case "init_sdk":
                // The open-ad flag is only ever set here, never cleared, and initialisation runs
                // whatever the data.
                if ("play_open_ad".equals(data)) {
                    adw.shouldPlayOpenAd = true;
                }
                SDKWrapper.shared().initAllSdk();
                break;
            case "fill_data":
                try {
                    // copy matching JSON values into the public static fields of C
                    JSONObject jsonData = new JSONObject(data);
                    // getFields lists public fields, and set with a null target works only for
                    // static ones, for example JSON {"sound":false} sets C.sound. A value whose
                    // type does not fit its field throws, ending the loop with earlier fields
                    // already set and skipping filterAds.
                    Field[] fields = C.class.getFields();
                    for (Field f : fields) {
                        String name = f.getName();
                        if (jsonData.has(name)) {
                            f.set(null, jsonData.get(name));
                        }
                    }

                    adw.filterAds();

                } catch (Exception e) {
                    CocosLog.i("fill_data 失败：" + e);
                }
                break;
            case "loadInterThenShow":
                adw.loadInterThenShow();
                break;
            case "loadRewardThenShow":
                adw.loadRewardThenShow();
                break;
            case "loadOpenThenShow":
                adw.loadOpenThenShow();
                break;
        }
    }
}
