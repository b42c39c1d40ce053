/* Stand-in for the JD (JadYun) ad SDK's init config and its builder; not the real SDK. */
package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

public final class JadYunSdkConfig {
    private final String appId;

    private JadYunSdkConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * The controller is dropped here; the SDK consults it before reading device data.
         */
        public Builder setCustomController(JadCustomController customController) {
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(this);
        }
    }
}
