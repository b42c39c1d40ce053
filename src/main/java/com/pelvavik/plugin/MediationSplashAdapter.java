/*
 * Runs the parent's CSJ splash load, but first puts a mediation slot on the slot builder. That
 * slot is muted or not as the slot config's muted flag says. The adapter reports ad type 18, so
 * its events and errors carry that platform number.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Platform 18 through CSJ's built-in mediation: the CSJ splash with a mediation slot.
 */
public class MediationSplashAdapter extends TtSplashAdapter {
    public MediationSplashAdapter(Activity activity, AdSlotConfig config, SplashConfig splashConfig, SplashListener listener) {
        super(activity, config, splashConfig, listener);
    }

    @Override
    public void loadSplash(TTAdNative adNative, AdSlot.Builder slotBuilder) {
        slotBuilder.setMediationAdSlot(new MediationAdSlot.Builder().setMuted(slotConfig.muted).build());
        super.loadSplash(adNative, slotBuilder);
    }

    @Override
    public int getAdType() {
        return 18;
    }
}
