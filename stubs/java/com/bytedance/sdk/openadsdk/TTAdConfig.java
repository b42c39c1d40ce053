/* Stand-in for the Pangle (TT) ad SDK's init config and its builder; not the real SDK. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appId;
    private final String appName;
    private final boolean supportMultiProcess;
    private final boolean useTextureView;
    private final boolean useMediation;
    private final int[] directDownloadNetworkType;
    private final TTCustomController customController;
    private final String data;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.supportMultiProcess = builder.supportMultiProcess;
        this.useTextureView = builder.useTextureView;
        this.useMediation = builder.useMediation;
        this.directDownloadNetworkType = builder.directDownloadNetworkType == null
                ? null : builder.directDownloadNetworkType.clone();
        this.customController = builder.customController;
        this.data = builder.data;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType == null ? null : directDownloadNetworkType.clone();
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean supportMultiProcess;
        private boolean useTextureView;
        private boolean useMediation;
        private int[] directDownloadNetworkType;
        private TTCustomController customController;
        private String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder directDownloadNetworkType(int[] networkTypes) {
            this.directDownloadNetworkType = networkTypes == null ? null : networkTypes.clone();
            return this;
        }

        public Builder customController(TTCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
