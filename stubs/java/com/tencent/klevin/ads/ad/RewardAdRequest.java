/* Stand-in for the Tencent Klevin ad SDK's reward ad request; not the real SDK. */
package com.tencent.klevin.ads.ad;

/**
 * autoMute is ignored, and RewardAd.load never reads adCount, giving at most one ad.
 */
public class RewardAdRequest {
    final long posId;
    final int adCount;

    private RewardAdRequest(long posId, int adCount) {
        this.posId = posId;
        this.adCount = adCount;
    }

    public static class Builder {
        private long posId;
        private int adCount = 1;

        public Builder autoMute(boolean mute) {
            return this;
        }

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(posId, adCount);
        }
    }
}
