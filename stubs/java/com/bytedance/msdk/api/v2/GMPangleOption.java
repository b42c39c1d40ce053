/* Stand-in for the GroMore (GM) mediation SDK's Pangle options and their builder; not the real SDK. */
package com.bytedance.msdk.api.v2;

public final class GMPangleOption {
    private GMPangleOption() {
    }

    public static class Builder {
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
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
