package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cocos.service.SDKWrapper;

/**
 * Cocos build's start: the game view is the content view's only child, in which AdSigmob shows
 * its splash; the lifecycle goes on to SDKWrapper and from there to AdWrapper.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        SDKWrapper.shared().init(this);
        new Bridge(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.shared().onDestroy();
    }
}
