/*
 * Loads one splash for the app. The base class requests the slot's waterfall with ad type 5, and
 * each result builds a SplashAdFactory for its load mode, wired to a SplashCallback. That callback
 * hands a loaded adapter through notifyAdLoaded and onAdObjectLoaded to the app's onSplashAdLoad
 * as a SplashAd. It reports errors through notifyLoadError and forwards display events unchanged.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.splash.SplashAd;
import com.pelvavik.fusionsdk.ads.splash.SplashAdListener;

/**
 * The app's splash loader: loadAd(AdCode) answers onSplashAdLoad with the splash to show in the
 * app's container, or onError.
 */
public class SplashAdLoader extends SlotAdLoaderBase<SplashAdListener, SplashAd> {
    public SplashAdLoader(Context context, SplashAdListener listener) {
        super(context, listener);
    }

    @Override
    public WaterfallAdLoader createLoader(Context context, int loadMode) {
        // The load mode serves as the callback's index, and the factory also gets it to choose
        // between bidding and waterfall.
        return new SplashAdFactory(context, new SplashCallback(loadMode), loadMode);
    }

    @Override
    public void onAdObjectLoaded(Object ad) {
        if (listener != null) {
            listener.onSplashAdLoad((SplashAd) ad);
        }
    }

    @Override
    public int getAdType() {
        return 5;
    }

    public class SplashCallback extends BaseAdCallback implements SplashListener {
        public SplashCallback(int index) {
            super(index);
        }

        @Override
        public void onAdLoaded(SplashBaseAdapter adapter) {
            // super.onAdLoad records the adapter's slot config on this callback before the app
            // hears of the ad.
            super.onAdLoad(adapter);
            notifyAdLoaded(index, adapter);
        }

        @Override
        public void onError(int type, int code, String message) {
            notifyLoadError(index, type, code, message);
        }

        @Override
        public void onAdShow() {
            // Display events reach the app's listener here with no validity check; the per-adapter
            // proxy filters them before they arrive.
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdExposure() {
            if (listener != null) {
                listener.onAdExposure();
            }
        }

        @Override
        public void onADTick(long millisLeft) {
            if (listener != null) {
                listener.onADTick(millisLeft);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdSkip() {
            if (listener != null) {
                listener.onAdSkip();
            }
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
