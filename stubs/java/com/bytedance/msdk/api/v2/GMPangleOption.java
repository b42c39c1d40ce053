/* Stand-in for the GroMore (GM) mediation SDK's Pangle options and their builder; not the real SDK. */
package com.bytedance.msdk.api.v2;

public final class GMPangleOption {
    private final boolean allowShowNotify;
    private final boolean allowShowPageWhenScreenLock;
    private final int[] directDownloadNetworkType;
    private final boolean isUseTextureView;

    private GMPangleOption(Builder builder) {
        this.allowShowNotify = builder.allowShowNotify;
        this.allowShowPageWhenScreenLock = builder.allowShowPageWhenScreenLock;
        this.directDownloadNetworkType = builder.directDownloadNetworkType == null
                ? null : builder.directDownloadNetworkType.clone();
        this.isUseTextureView = builder.isUseTextureView;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType == null ? null : directDownloadNetworkType.clone();
    }

    public boolean isUseTextureView() {
        return isUseTextureView;
    }

    public static class Builder {
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private int[] directDownloadNetworkType;
        private boolean isUseTextureView;

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            this.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int[] networkTypes) {
            this.directDownloadNetworkType = networkTypes == null ? null : networkTypes.clone();
            return this;
        }

        public Builder setIsUseTextureView(boolean isUseTextureView) {
            this.isUseTextureView = isUseTextureView;
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption(this);
        }
    }
}
