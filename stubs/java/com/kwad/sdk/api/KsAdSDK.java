/* Stand-in for the Kuaishou (KS) ad SDK's init entry point; not the real SDK. Never goes online. */
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static SdkConfig config;
    private static boolean personalRecommend = true;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        KsAdSDK.config = config;
    }

    /**
     * The flag is stored, but nothing in this stub reads it; the real SDK uses it for personalised
     * ads.
     */
    public static void setPersonalRecommend(boolean enabled) {
        personalRecommend = enabled;
    }

    /** The ad loader; it loads only after a successful init. */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** The config of the last successful init, or null. */
    public static SdkConfig getConfig() {
        return config;
    }
}
