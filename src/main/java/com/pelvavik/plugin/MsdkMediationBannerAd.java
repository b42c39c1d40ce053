/*
 * Loads a banner exactly as the parent TtBannerAd does, after first adding a mediation slot to the
 * builder. The slot takes its muted flag from the slot config. The ad reports ad type 18 instead
 * of the parent's own type.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * A GroMore banner (platform 18) through CSJ's mediation: a CSJ banner with a mediation slot.
 */
public class MsdkMediationBannerAd extends TtBannerAd {
    public MsdkMediationBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd(TTAdNative adNative, AdSlot.Builder builder) {
        builder.setMediationAdSlot(new MediationAdSlot.Builder().setMuted(slotConfig.muted).build());
        super.loadAd(adNative, builder);
    }

    @Override
    public int getAdType() {
        return 18;
    }
}
