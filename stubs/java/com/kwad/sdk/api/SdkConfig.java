/* Stand-in for the Kuaishou (KS) ad SDK's init config and its builder; not the real SDK. */
package com.kwad.sdk.api;

/**
 * Keeps only the app id and the custom controller; this stub drops appName and debug, which the
 * real Kuaishou builder takes into its config.
 */
public final class SdkConfig {
    private final String appId;
    private final KsCustomController customController;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.customController = builder.customController;
    }

    public String getAppId() {
        return appId;
    }

    public KsCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String appId;
        private KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
