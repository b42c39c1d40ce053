/* Stand-in for the Kuaishou (KS) ad SDK's ad request scene and its builder; not the real SDK. */
package com.kwad.sdk.api;

public final class KsScene {
    final long posId;
    final int adNum;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
