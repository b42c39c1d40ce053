/*
 * Loads a Huawei banner for the slot and exposes the SDK's BannerView both as the ad object and as
 * the view to place. The inner listener turns SDK events into BannerListener calls: a load goes
 * through notifyAdLoaded, and failures, impressions, clicks and closes reach the listener
 * directly.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;

/**
 * A Huawei banner (platform 15): the SDK's banner view is the ad's view.
 */
public class HuaweiBannerAd extends AbstractBannerAd {
    public BannerView bannerView;

    public HuaweiBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initHuaweiAds(context, slotConfig.appId);
        // The view is built on the activity, so loadAd needs one; createView returns null before
        // loadAd.
        bannerView = new BannerView(getActivity());
        bannerView.setAdId(slotConfig.posId);
        bannerView.setAdListener(new BannerListenerImpl());
        bannerView.loadAd(new AdParam.Builder().build());
    }

    @Override
    public View createView() {
        return bannerView;
    }

    @Override
    public Object getAdObject() {
        return bannerView;
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK view, if one was created.
        super.destroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public int getAdType() {
        return 15;
    }

    public class BannerListenerImpl extends AdListener {
        @Override
        public void onAdLoaded() {
            notifyAdLoaded();
        }

        @Override
        public void onAdFailed(int errorCode) {
            if (listener != null) {
                // Only the SDK's numeric code is passed on; the message is fixed.
                listener.onError(getAdType(), errorCode, "huawei banner failed");
            }
        }

        @Override
        public void onAdImpression() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            // A click hands the banner view to onBannerView.
            if (listener != null) {
                listener.onBannerView(bannerView);
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }
}
