/*
 * Builds a root FrameLayout holding a bottom-anchored, content-height banner container and then a
 * full-screen splash container, which is added later and so draws above the banner. onCreate
 * stores the activity in MyBridge.activity and the build flavor in Ch.channel before creating
 * ADMgr with this activity. toast posts to the UI thread, so any thread may call it.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import net.zentazo.cyjl.BuildConfig;

import s.ad.ADMgr;
import s.and.Ch;
import s.and.MyBridge;

/**
 * Laya 版入口：引擎脚本通过 MyBridge 的静态方法调用这里的广告管理器和容器。
 */
public class MainActivity extends Activity {
    public FrameLayout bannerContainer;
    public FrameLayout splashContainer;
    public ADMgr adMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyBridge.activity = this;
        Ch.channel = BuildConfig.FLAVOR;

        FrameLayout root = new FrameLayout(this);
        bannerContainer = new FrameLayout(this);
        root.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        splashContainer = new FrameLayout(this);
        root.addView(splashContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        adMgr = new ADMgr(this);
    }

    public void toast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show());
    }
}
