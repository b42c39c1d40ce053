/* Stand-in for the GroMore (GM) mediation SDK's init config and its builder; not the real SDK. */
package com.bytedance.msdk.api.v2;

/**
 * Keeps only the app id and drops the app name, Pangle option and privacy config, which the
 * GroMore SDK uses.
 */
public final class GMAdConfig {
    private final String appId;

    private GMAdConfig(Builder builder) {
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

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
