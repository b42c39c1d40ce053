/*
 * Loads one GDT unified banner for a slot and reports its events to the banner listener. The
 * banner view created in loadAd serves as both the displayed view and the ad object.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * A GDT banner (platform 2): the SDK's banner view is the ad's view.
 */
public class GdtBannerAd extends AbstractBannerAd implements UnifiedBannerADListener {
    public UnifiedBannerView bannerView;

    public GdtBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        // The GDT SDK is set up with the slot's app id before the view is made.
        AdSdkHelper.initGdtAds(context, slotConfig.appId);
        bannerView = new UnifiedBannerView(getActivity(), slotConfig.posId, this);
        bannerView.loadAD();
    }

    @Override
    public View createView() {
        // Null until loadAd has run.
        return bannerView;
    }

    @Override
    public Object getAdObject() {
        return bannerView;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first; then the GDT view is destroyed, if it was made.
        super.destroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            // Failures are reported with platform 2 and GDT's own code and message.
            listener.onError(getAdType(), error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onADReceive() {
        notifyAdLoaded();
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onBannerView(bannerView);
        }
    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
