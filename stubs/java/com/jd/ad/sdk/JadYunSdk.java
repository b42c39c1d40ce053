/* Stand-in for the JD (JadYun) ad SDK's init entry point; not the real SDK. Never goes online. */
package com.jd.ad.sdk;

import android.app.Application;

public final class JadYunSdk {
    private JadYunSdk() {
    }

    public static void init(Application application, JadYunSdkConfig config) {
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
    }
}
