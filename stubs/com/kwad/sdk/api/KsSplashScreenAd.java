/* Stand-in for the KS ad SDK (com.kwad.sdk.api), not the real one: see KsAdSDK. */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * A magenta block, not ad content, ending after 5 s; clicks and skips are never reported.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new View(context);
        view.setBackgroundColor(Color.MAGENTA);
        KsAdSDK.main.post(listener::onAdShowStart);
        KsAdSDK.main.postDelayed(listener::onAdShowEnd, 5000);
        return view;
    }
}
