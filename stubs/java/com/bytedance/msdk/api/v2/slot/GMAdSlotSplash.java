/* Stand-in for the GroMore (GM) mediation SDK's splash slot and its builder; not the real SDK. */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotSplash {
    public final int timeOut;

    private GMAdSlotSplash(int timeOut) {
        this.timeOut = timeOut;
    }

    public static class Builder {
        private int timeOut;

        /** Taken and not used by the stand-in. */
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        /** Taken and not used by the stand-in. */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(timeOut);
        }
    }
}
