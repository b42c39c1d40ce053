/* Stand-in for the GroMore (GM) mediation SDK's banner slot and its builder; not the real SDK. */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotBanner {
    public final int width;
    public final int height;

    private GMAdSlotBanner(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public Builder setBannerSize(int sizeCode) {
            return this;
        }

        /** The banner's size in dp; 0 takes the parent's width, or wraps the height. */
        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(this);
        }
    }
}
