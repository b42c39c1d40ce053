/* Stand-in for the GroMore (GM) mediation SDK's init entry point; not the real SDK. Never goes online. */
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private static GMAdConfig config;

    private GMMediationAdSdk() {
    }

    public static void init(Context context, GMAdConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        GMMediationAdSdk.config = config;
    }

    /** Throws IllegalStateException when init has not succeeded. */
    public static void startUp() {
        if (config == null) {
            throw new IllegalStateException("GMMediationAdSdk is not initialised");
        }
    }
}
