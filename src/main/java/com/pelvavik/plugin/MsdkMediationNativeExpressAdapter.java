/*
 * Loads express ads through the parent TtNativeExpressAdapter, after first setting a mediation
 * slot on the builder it is handed. The slot is muted according to the slot config. The adapter
 * reports ad type 18, so every error and event the parent raises carries that platform number.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Platform 18 when the Pangle SDK offers mediation: its express ads, loaded with a mediation slot.
 */
public class MsdkMediationNativeExpressAdapter extends TtNativeExpressAdapter {

    public MsdkMediationNativeExpressAdapter(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, touchTracker, listener);
    }

    @Override
    public void loadAd(TTAdNative ttAdNative, AdSlot.Builder adSlot) {
        adSlot.setMediationAdSlot(new MediationAdSlot.Builder().setMuted(slotConfig.muted).build());
        super.loadAd(ttAdNative, adSlot);
    }

    @Override
    public int getAdType() {
        return 18;
    }
}
