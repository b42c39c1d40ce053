/* Stand-in for the Sigmob (WindAds) ad SDK's init entry point; not the real SDK. Never goes online. */
package com.sigmob.windad;

import android.content.Context;

public final class WindAds {
    private static final WindAds SHARED = new WindAds();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (options == null) {
            throw new IllegalArgumentException("options are null");
        }
        if (options.getAppId() == null || options.getAppId().trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
    }
}
