/*
 * Loads a Klevin splash in two steps. loadAd starts the SDK and requests a splash with the numeric
 * position id, using the slot timeout as the wait time. When the ad arrives, it is stored, given a
 * KlevinListener, and reported as loaded. showSplash later puts it into the base's ad container,
 * and does nothing when no ad is loaded or no container exists. Load errors and timeouts both go
 * out as onError, with timeouts using ErrorCode.SDK_REQUEST_TIME_OUT.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;

/**
 * Platform 17 = Klevin splash: loaded first, then shown into the ad container.
 */
public class KlevinSplashAdapter extends SplashBaseAdapter {
    public SplashAd splashAd;

    public KlevinSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initKlevinAds(context, slotConfig.appId);
        // Klevin's request takes the position id as a long.
        long posId = slotConfig.getNumericPosId();
        SplashAdRequest request = new SplashAdRequest.Builder().setPosId(posId).setWaitTime(slotConfig.timeout).build();
        SplashAd.load(request, new SplashAd.SplashAdLoadListener() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                // The ad is stored before onAdLoaded so that showSplash and getAdObject find it
                // when the host reacts.
                splashAd = ad;
                // The show-time listener is attached at load, so events from the later show reach
                // the host.
                ad.setListener(new KlevinListener());
                if (listener != null) {
                    listener.onAdLoaded(KlevinSplashAdapter.this);
                }
            }

            @Override
            public void onAdLoadError(int code, String message) {
                if (listener != null) {
                    listener.onError(getAdType(), code, message);
                }
            }

            @Override
            public void onTimeOut() {
                if (listener != null) {
                    // A timeout carries the shared SDK_REQUEST_TIME_OUT code and message, not the
                    // SDK's own.
                    listener.onError(getAdType(), ErrorCode.SDK_REQUEST_TIME_OUT.code, ErrorCode.SDK_REQUEST_TIME_OUT.message);
                }
            }
        });
    }

    @Override
    public void showSplash() {
        // Calling this before a successful load, or with no container, does nothing and reports
        // nothing.
        if (splashAd != null && getAdContainer() != null) {
            splashAd.show(getAdContainer());
        }
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public int getAdType() {
        return 17;
    }

    public class KlevinListener implements SplashAd.SplashAdListener {
        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
                // One SDK show is reported as both show and exposure.
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdSkip() {
            if (listener != null) {
                listener.onAdSkip();
                // A skip also reports dismissal, so dismissal handling runs whether the user skips
                // or the ad closes.
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
