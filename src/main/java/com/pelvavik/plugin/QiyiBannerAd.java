/*
 * Wraps an iQiyi banner: loadAd sets up the SDK, creates the QyBannerAd with this object as its
 * listener and starts the load. The SDK then calls back here: the loaded view is stored and the
 * base is told, while error, show and close pass on to the app's listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.mcto.sspsdk.QyBannerAd;

/**
 * An iQiyi banner (platform 13): the SDK hands over the banner's view once loaded.
 */
public class QiyiBannerAd extends AbstractBannerAd implements QyBannerAd.BannerAdListener {
    public QyBannerAd bannerAd;
    public View bannerView;

    public QiyiBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initQiyiAds(context, slotConfig.appId, slotConfig.appName);
        bannerAd = new QyBannerAd(getActivity(), slotConfig.posId, this);
        bannerAd.loadAd();
    }

    @Override
    public View createView() {
        // Null until onBannerAdLoad has run, so callers must wait for the loaded notice.
        return bannerView;
    }

    @Override
    public Object getAdObject() {
        return bannerAd;
    }

    @Override
    public int getAdType() {
        return 13;
    }

    @Override
    public void onBannerAdLoad(View view) {
        // The view is stored before notifying, so createView already returns it when the listener
        // reacts.
        bannerView = view;
        notifyAdLoaded();
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(getAdType(), code, message);
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onBannerView(bannerView);
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
