/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
