/* Stand-in for the Pangle (TT, CSJ) ad SDK's mediation slot options and their builder; not the real SDK. */
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    private MediationAdSlot() {
    }

    public static class Builder {
        /**
         * The muted flag is dropped here; the SDK's builder applies it to the slot.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
