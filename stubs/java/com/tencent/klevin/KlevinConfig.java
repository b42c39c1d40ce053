/* Stand-in for the Tencent Klevin ad SDK's init config and its builder; not the real SDK. */
package com.tencent.klevin;

public final class KlevinConfig {
    private final String appId;

    private KlevinConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Ignored here; the SDK applies this setting.
         */
        public Builder directDownloadNetworkType(int networkType) {
            return this;
        }

        public Builder customController(KlevinCustomController customController) {
            return this;
        }

        public KlevinConfig build() {
            return new KlevinConfig(this);
        }
    }
}
