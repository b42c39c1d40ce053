/* Stand-in for the GroMore (GM) mediation SDK's Pangle options and their builder; not the real SDK. */
package com.bytedance.msdk.api.v2;

public final class GMPangleOption {
    private final boolean isUseTextureView;

    private GMPangleOption(Builder builder) {
        this.isUseTextureView = builder.isUseTextureView;
    }

    public boolean isUseTextureView() {
        return isUseTextureView;
    }

    public static class Builder {
        private boolean isUseTextureView;

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int[] networkTypes) {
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
