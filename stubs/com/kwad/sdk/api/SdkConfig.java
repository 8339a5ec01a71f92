/* Stand-in for the KS ad SDK (com.kwad.sdk.api), not the real one: see KsAdSDK. */
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsInitCallback startCallback;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        startCallback = builder.startCallback;
    }

    public static class Builder {
        private String appId;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Ignores the app name, which the real builder passes on to the SDK.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
