/*
 * Adapts the WindSplashAD splash SDK to the splash adapter base. loadAd initializes the SDK with
 * the slot's app id, builds a splash for the slot's placement and starts loading. showSplash later
 * shows the loaded splash in the container the base stored, and does nothing if loadAd has not
 * run. The inner listener turns each SDK callback into the SplashListener call of the same
 * meaning.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.splash.WindSplashAD;
import com.sigmob.windad.splash.WindSplashADListener;
import com.sigmob.windad.splash.WindSplashAdRequest;

/**
 * Platform 12 = Sigmob splash: loaded first, then shown into the ad container.
 */
public class SigmobSplashAdapter extends SplashBaseAdapter {
    public WindSplashAD splashAd;

    public SigmobSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public void loadAd() {
        // The SDK is initialized before each splash is built, using the slot's own app id.
        AdSdkHelper.initSigmobAds(context, slotConfig.appId);
        splashAd = new WindSplashAD(new WindSplashAdRequest(slotConfig.posId, slotConfig.appId, null), new WindSplashListener());
        splashAd.loadAd();
    }

    @Override
    public void showSplash() {
        if (splashAd != null) {
            // getAdContainer returns the container that showAd stored just before calling here.
            splashAd.show(getAdContainer());
        }
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public int getAdType() {
        return 12;
    }

    public class WindSplashListener implements WindSplashADListener {
        @Override
        public void onSplashAdLoadSuccess(String placementId) {
            if (listener != null) {
                listener.onAdLoaded(SigmobSplashAdapter.this);
            }
        }

        @Override
        public void onSplashAdLoadFail(WindAdError error, String placementId) {
            if (listener != null) {
                // The failure carries getAdType(), which is 12, together with the SDK's own error
                // code and message.
                listener.onError(getAdType(), error.getErrorCode(), error.getMessage());
            }
        }

        @Override
        public void onSplashAdShow(String placementId) {
            if (listener != null) {
                // One SDK show event produces both the show and the exposure, in that order.
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        @Override
        public void onSplashAdClick(String placementId) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onSplashAdSkip(String placementId) {
            if (listener != null) {
                listener.onAdSkip();
            }
        }

        @Override
        public void onSplashAdClose(String placementId) {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
