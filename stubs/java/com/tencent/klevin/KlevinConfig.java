/* Stand-in for the Tencent Klevin ad SDK's init config and its builder; not the real SDK. */
package com.tencent.klevin;

public final class KlevinConfig {
    private final String appId;
    private final int directDownloadNetworkType;
    private final KlevinCustomController customController;

    private KlevinConfig(Builder builder) {
        this.appId = builder.appId;
        this.directDownloadNetworkType = builder.directDownloadNetworkType;
        this.customController = builder.customController;
    }

    public String getAppId() {
        return appId;
    }

    /** -1 when the builder was not given a value. */
    public int getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public KlevinCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String appId;
        private int directDownloadNetworkType = -1;
        private KlevinCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int networkType) {
            this.directDownloadNetworkType = networkType;
            return this;
        }

        public Builder customController(KlevinCustomController customController) {
            this.customController = customController;
            return this;
        }

        public KlevinConfig build() {
            return new KlevinConfig(this);
        }
    }
}
