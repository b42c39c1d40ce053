/*
 * Loads one splash ad through KsAdSDK's load manager, after initialising the SDK with the slot's
 * app id and name. On load it keeps the ad and asks AdSdkUtils for the ad's view with a
 * KsInteractionListener attached. It then reports either a loaded adapter or a no-match error. The
 * inherited splashView holds the view the base class shows. The inner listener turns the ad's
 * show, click, skip, end and show-error callbacks into SplashListener events, and every callback
 * drops its event when the listener is null.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Platform 10 = Kuaishou splash: the ad's view is taken at load and shown by the base.
 */
public class KsSplashAdapter extends SplashBaseAdapter {
    /**
     * Set only in onSplashScreenAdLoad, so getAdObject returns null until an ad has arrived.
     */
    public KsSplashScreenAd splashAd;

    public KsSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public void loadAd() {
        // Called on every load, before the load manager is reached, with the slot's app id and
        // name.
        AdSdkHelper.initKuaishouAds(context, slotConfig.appId, slotConfig.appName);
        // The scene builder takes a numeric position id, so the slot's id goes through
        // getNumericPosId.
        long posId = slotConfig.getNumericPosId();
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(getAdType(), code, message);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                splashAd = ad;
                // A null view is turned into SDK_NO_AD_MATCH below instead of a loaded event, so
                // onAdLoaded is only sent with splashView set.
                splashView = AdSdkUtils.getKsSplashView(context, ad, new KsInteractionListener());
                if (listener != null) {
                    if (splashView != null) {
                        listener.onAdLoaded(KsSplashAdapter.this);
                    } else {
                        listener.onError(getAdType(), ErrorCode.SDK_NO_AD_MATCH.code, ErrorCode.SDK_NO_AD_MATCH.message);
                    }
                }
            }
        });
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public int getAdType() {
        return 10;
    }

    public class KsInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShowError(int code, String message) {
            if (listener != null) {
                listener.onError(getAdType(), code, message);
            }
        }

        @Override
        public void onAdShowEnd() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdShowStart() {
            if (listener != null) {
                listener.onAdShow();
                // A show start is reported twice, as a show and then as an exposure.
                listener.onAdExposure();
            }
        }

        @Override
        public void onSkippedAd() {
            if (listener != null) {
                // A skip also ends the ad, so the listener gets onAdSkip and then onAdDismiss,
                // while a normal end (onAdShowEnd) gives only onAdDismiss.
                listener.onAdSkip();
                listener.onAdDismiss();
            }
        }
    }
}
