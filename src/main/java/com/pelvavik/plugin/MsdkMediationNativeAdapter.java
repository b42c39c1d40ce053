/*
 * Loads native feed ads through the parent TtNativeAdapter, but first sets a mediation slot on the
 * slot builder. That slot is muted as the slot config says. The adapter reports ad type 18, so
 * results and errors from the parent's load are tagged with that platform.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Platform 18 when the Pangle SDK offers mediation: its native feed ads, loaded with a mediation slot.
 */
public class MsdkMediationNativeAdapter extends TtNativeAdapter {

    public MsdkMediationNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd(TTAdNative adNative, AdSlot.Builder slot) {
        slot.setMediationAdSlot(new MediationAdSlot.Builder().setMuted(slotConfig.muted).build());
        super.loadAd(adNative, slot);
    }

    @Override
    public int getAdType() {
        return 18;
    }
}
