/* Stand-in for the KS ad SDK (com.kwad.sdk.api), not the real one: see KsAdSDK. */
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
