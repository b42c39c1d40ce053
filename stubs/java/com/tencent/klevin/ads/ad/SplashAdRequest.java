/* Stand-in for the Tencent Klevin (Youkeying) ad SDK's splash request and its builder; not the real SDK. */
package com.tencent.klevin.ads.ad;

public final class SplashAdRequest {
    final long posId;

    private SplashAdRequest(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private long posId;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        /** Taken and not used by the stand-in. */
        public Builder setWaitTime(int millis) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(posId);
        }
    }
}
