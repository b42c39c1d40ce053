/* Stand-in for the JD ad SDK's (newer package) init config and its builder; not the real SDK. */
package com.jd.ad.sdk.bl.initsdk;

public final class JADYunSdkConfig {
    private final String appId;

    private JADYunSdkConfig(Builder builder) {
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
         * This stub drops the controller, so it never consults it, unlike the real SDK.
         */
        public Builder setPrivateController(JADPrivateController privateController) {
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig(this);
        }
    }
}
