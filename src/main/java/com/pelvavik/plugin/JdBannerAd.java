/*
 * Shows a JD banner from the newer SDK package. loadAd starts the SDK, builds a JADSlot from the
 * slot id and the express size, and starts a JADBanner with this object as its listener. When
 * rendering succeeds, the view is stored in bannerView and notifyAdLoaded runs. createView hands
 * out that stored view, so it returns null until the render is done. destroy runs the base cleanup
 * first and then releases the banner.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.bl.banner.JADBanner;
import com.jd.ad.sdk.bl.banner.JADBannerListener;
import com.jd.ad.sdk.bl.dto.JADSlot;

/**
 * A JD (newer package) banner (platform 19): the SDK loads and renders it, then hands over its view.
 */
public class JdBannerAd extends AbstractBannerAd implements JADBannerListener {
    public JADBanner banner;
    public View bannerView;

    public JdBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initJdAds(context, slotConfig.appId);
        JADSlot params = new JADSlot.Builder()
                .setSlotID(slotConfig.posId)
                .setSize(slotConfig.expressWidth, slotConfig.expressHeight)
                .build();
        // This object is the banner's listener, so every SDK callback lands on the methods below.
        banner = new JADBanner(getActivity(), params, this);
        banner.loadAd();
    }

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
        super.destroy();
        // The banner is still null when destroy comes before loadAd.
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public int getAdType() {
        return 19;
    }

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
        // The view is stored before notifyAdLoaded so that createView returns it by then.
        bannerView = view;
        notifyAdLoaded();
    }

    @Override
    public void onClick() {
        if (listener != null) {
            // A click is reported through onBannerView, with the rendered view.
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
