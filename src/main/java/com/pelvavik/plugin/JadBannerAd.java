/*
 * Loads a JD banner sized to the slot's express width and height, and acts as its own SDK
 * listener. The load counts only once rendering succeeds: onRenderSuccess keeps the rendered view
 * for createView and then calls notifyAdLoaded. Load failures, exposures, clicks and closes are
 * forwarded to the BannerListener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.banner.JadBanner;
import com.jd.ad.sdk.banner.JadBannerListener;
import com.jd.ad.sdk.dto.JadPlacementParams;

/**
 * A JD (JadYun) banner (platform 14): the SDK loads and renders it, then hands over its view.
 */
public class JadBannerAd extends AbstractBannerAd implements JadBannerListener {
    public JadBanner banner;
    public View bannerView;

    public JadBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initJadYunAds(context, slotConfig.appId);
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(slotConfig.posId)
                .setSize(slotConfig.expressWidth, slotConfig.expressHeight)
                .build();
        banner = new JadBanner(getActivity(), params, this);
        banner.loadAd();
    }

    /**
     * Null until onRenderSuccess has run.
     */
    @Override
    public View createView() {
        return bannerView;
    }

    @Override
    public Object getAdObject() {
        return banner;
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK banner if loadAd created it.
        super.destroy();
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public int getAdType() {
        return 14;
    }

    /**
     * Nothing is reported here, because the view exists only after rendering.
     */
    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailure(int code, String message) {
        if (listener != null) {
            listener.onError(getAdType(), code, message);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        bannerView = view;
        notifyAdLoaded();
    }

    @Override
    public void onClick() {
        // A click hands the rendered view to onBannerView.
        if (listener != null) {
            listener.onBannerView(bannerView);
        }
    }

    @Override
    public void onExposure() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
