/* Stand-in for the Huawei Ads SDK's ad slot parameters and their builder; not the real SDK. */
package com.huawei.openalliance.ad.beans.parameter;

import java.util.List;

public final class AdSlotParam {
    public final List<String> adIds;

    private AdSlotParam(List<String> adIds) {
        this.adIds = adIds;
    }

    public static class Builder {
        private List<String> adIds;

        public Builder setAdIds(List<String> adIds) {
            this.adIds = adIds;
            return this;
        }

        /** Taken and not used by the stand-in. */
        public Builder setDeviceType(int deviceType) {
            return this;
        }

        /** Taken and not used by the stand-in. */
        public Builder setTest(boolean test) {
            return this;
        }

        /** Taken and not used by the stand-in. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlotParam build() {
            return new AdSlotParam(adIds);
        }
    }
}
