/* Stand-in for the Pangle (TT) ad SDK's init entry point; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static String adConfigData;
    private static boolean started;
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        TTAdSdk.config = config;
    }

    /** Reports success after a successful init, failure otherwise. */
    public static void start(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        if (config != null) {
            started = true;
            callback.success();
        } else {
            callback.fail(-1, "TTAdSdk is not initialised");
        }
    }

    /** The manager that creates ad loaders; they load only after init and start. */
    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Whether start has succeeded after an init. */
    static boolean isStarted() {
        return started;
    }

    /** Keeps the data string of the update. */
    public static void updateAdConfig(TTAdConfig update) {
        if (update == null) {
            throw new IllegalArgumentException("config is null");
        }
        adConfigData = update.getData();
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
