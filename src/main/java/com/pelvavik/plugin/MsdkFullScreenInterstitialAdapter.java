/*
 * Loads full-screen video ads through the Pangle SDK with a mediation slot that carries the slot's
 * mute setting. When the loaded ad exposes a mediation manager, readiness, cleanup and eCPM come
 * from that manager; otherwise each falls back to the parent adapter.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * 全屏视频广告
 */
public class MsdkFullScreenInterstitialAdapter extends TtFullScreenInterstitialAdapter {
    public MsdkFullScreenInterstitialAdapter(Activity activity, AdSlotConfig config,
                       InterstitialListener listener) {
        super(activity, config, listener);
    }

    @Override
    public void loadAd(TTAdNative ttAdNative, AdSlot.Builder builder) {
        // The mediation settings are attached to the caller's builder before build(), so they are
        // part of the slot sent with the request.
        builder.setMediationAdSlot(new MediationAdSlot.Builder()
            // 是否静音
            .setMuted(slotConfig.muted)
            .build());
        ttAdNative.loadFullScreenVideoAd(builder.build(), new LoadListener());
    }

    @Override
    public void destroy() {
        // The parent is destroyed first; the mediation manager is released afterwards only if the
        // ad and its manager exist.
        super.destroy();
        if (super.fullScreenAd != null && super.fullScreenAd.getMediationManager() != null) {
            super.fullScreenAd.getMediationManager().destroy();
        }
    }

    @Override
    public boolean isValid() {
        // While a mediation manager exists, its isReady() replaces the parent's check entirely.
        if (super.fullScreenAd != null && super.fullScreenAd.getMediationManager() != null) {
            return super.fullScreenAd.getMediationManager().isReady();
        }
        return super.isValid();
    }

    @Override
    public double getEcpm() {
        // Only price source 1 reads the SDK price. The shown eCPM string is trimmed and parsed,
        // for example " 12.5 " gives 12.5, and a null or blank value falls back to the configured
        // base price.
        if (priceSource != 1) return getBasePrice();
        MediationBaseManager manager = super.fullScreenAd.getMediationManager();
        if (manager != null) {
            MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
            if (showEcpm != null) {
                String ecpm = showEcpm.getEcpm();
                if (ecpm != null && !TextUtils.isEmpty(ecpm.trim())) {
                    return Double.parseDouble(ecpm.trim());
                }
            }
        }
        return getBasePrice();
    }

    @Override
    public int getAdType() {
        return 18;
    }
}
