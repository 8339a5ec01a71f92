/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }
}
