/*
 * Loads and relays a banner ad through the mediation SDK's GMBannerAd. loadAd initializes the SDK
 * for the slot's app, creates the banner, attaches a listener and starts loading. The load
 * callback and ad listener forward results, shows, closes, clicks and errors to the
 * BannerListener. createView returns the banner's view and remembers the first one for click
 * reports.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class MsdkBannerAd extends AbstractBannerAd {

    public WeakHolder<View> bannerViewRef;
    public GMBannerAd bannerAd;

    public MsdkBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public View createView() {
        View bannerView = null;
        if (bannerAd != null) {
            bannerView = bannerAd.getBannerView();
        }
        // The reference is set only on the first call, so later calls may return another view
        // while clicks still report the first. If called before loadAd, it holds null.
        if (bannerViewRef == null) {
            bannerViewRef = new WeakHolder<>();
            bannerViewRef.setReference(bannerView);
        }
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first, then the banner is destroyed if loadAd created it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public Object getAdObject() {
        return bannerAd;
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initMediationSdk(context, slotConfig.appId, slotConfig.appName);
        bannerAd = new GMBannerAd(getActivity(), slotConfig.posId);
        bannerAd.setAdBannerListener(new BannerAdListener());
        GMAdSlotBanner.Builder builder = new GMAdSlotBanner.Builder()
                .setMuted(slotConfig.muted)
                .setAllowShowCloseBtn(true);
        int width = (int) slotConfig.expressWidth;
        int height = (int) slotConfig.expressHeight;
        // A custom size is set only when width is positive and height is not negative. 320 by 0
        // passes, while 0 by 50 does not and the slot is built without a size.
        if (width > 0 && height >= 0) {
            builder.setBannerSize(6)//自定义广告位大小
                    .setImageAdSize(width, height);
        }
        GMAdSlotBanner adSlot = builder.build();

        //加载banner广告
        bannerAd.loadAd(adSlot, new BannerAdLoadCallback());
    }

    @Override
    public int getAdType() {
        return 18;
    }

    public class BannerAdLoadCallback implements GMBannerAdLoadCallback {

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onBannerLoaded(MsdkBannerAd.this);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdError adError) {
            if (listener != null) {
                // Load failures and show failures both report getAdType() with the SDK error's
                // code and message.
                listener.onError(getAdType(), adError.code, adError.message);
            }
        }
    }

    public class BannerAdListener implements GMBannerAdListener {

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                // Passes the remembered banner view on click, or null when createView never ran.
                listener.onBannerView(bannerViewRef != null ? bannerViewRef.getReference() : null);
            }
        }

        @Override
        public void onAdShowFail(@NonNull AdError adError) {
            if (listener != null) {
                listener.onError(getAdType(), adError.code, adError.message);
            }
        }
    }
}
