/* Stand-in for the Baidu ad SDK's fuller splash listener; not the real SDK. */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener extends SplashAdListener {
    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
