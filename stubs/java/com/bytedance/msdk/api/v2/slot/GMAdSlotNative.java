/* Stand-in for the GroMore (GM) mediation SDK's native ad slot and its builder; not the real SDK. */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotNative {
    public final int width;
    public final int height;
    public final int adCount;

    private GMAdSlotNative(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.adCount = builder.adCount;
    }

    public static class Builder {
        private int width;
        private int height;
        private int adCount = 1;

        /** The express ads' size in dp; 0 takes the parent's width, or wraps the height. */
        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
