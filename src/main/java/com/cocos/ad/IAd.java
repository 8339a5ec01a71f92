/*
 * Ad provider: named, initialised with an activity, then loads and shows three ad kinds.
 */
package com.cocos.ad;

import android.app.Activity;

public interface IAd {
    String getName();

    void initSdk(Activity activity);

    boolean isInitSuccess();

    void loadInterThenShow();

    void loadOpenThenShow();

    void loadRewardThenShow();
}
