/* Stand-in for the iQiyi (Qy) ad SDK's init entry point; not the real SDK. Never goes online. */
package com.mcto.sspsdk;

import android.content.Context;

public final class QySdk {
    private static QyAdClient adClient;

    private QySdk() {
    }

    public static void init(Context context, QySdkConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        adClient = new QyAdClient();
    }

    /** Throws IllegalStateException when init has not succeeded. */
    public static QyAdClient getAdClient() {
        if (adClient == null) {
            throw new IllegalStateException("QySdk is not initialised");
        }
        return adClient;
    }
}
