/* Stand-in for the JD ad SDK's (newer package) init entry point; not the real SDK. Never goes online. */
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public final class JADYunSdk {
    private JADYunSdk() {
    }

    public static void init(Context context, JADYunSdkConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
    }
}
