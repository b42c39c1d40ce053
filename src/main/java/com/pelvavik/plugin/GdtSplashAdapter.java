/*
 * Wraps the GDT splash SDK as a splash adapter of platform 2. loadAd starts the SDK for the slot's
 * app id and only fetches the ad, using the slot's timeout. showSplash later puts the fetched ad
 * into the container from getAdContainer. The inner listener forwards each SDK event to the shared
 * SplashListener, so the caller must wait for onAdLoaded before calling showSplash.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Platform 2 = GDT splash: fetched first, then shown into the ad container.
 */
public class GdtSplashAdapter extends SplashBaseAdapter {
    public SplashAD splashAd;

    public GdtSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initGdtAds(context, slotConfig.appId);
        splashAd = new SplashAD(context, slotConfig.posId, new GdtSplashListener(), slotConfig.timeout);
        // Fetching without showing lets the caller decide when the splash appears; the ad reaches
        // the screen only through showSplash.
        splashAd.fetchAdOnly();
    }

    @Override
    public void showSplash() {
        // Null until loadAd has run, in which case nothing is shown.
        if (splashAd != null) {
            splashAd.showAd(getAdContainer());
        }
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    public class GdtSplashListener implements SplashADListener {
        @Override
        public void onADLoaded(long expireTimestamp) {
            if (listener != null) {
                listener.onAdLoaded(GdtSplashAdapter.this);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            if (listener != null) {
                // Failures are tagged with platform type 2 and carry the SDK's own code and
                // message.
                listener.onError(getAdType(), error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onADPresent() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onADExposure() {
            if (listener != null) {
                listener.onAdExposure();
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onADTick(millisUntilFinished);
            }
        }

        @Override
        public void onADDismissed() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
