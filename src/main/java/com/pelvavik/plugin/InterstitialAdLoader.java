/*
 * Connects the app's InterstitialAdListener to the waterfall loaders. createLoader builds one
 * InterstitialLoader per load mode, each with a callback that keeps that mode as its index. Loaded
 * ads and errors are therefore reported to the base class with the mode they came from. Show,
 * click and close events go straight to the app's listener.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;

/**
 * The app's interstitial loader: loadAd(AdCode) answers onInterstitialAdLoad, or onError.
 */
public class InterstitialAdLoader extends SlotAdLoaderBase<InterstitialAdListener, InterstitialAd> {
    public InterstitialAdLoader(Context context, InterstitialAdListener listener) {
        super(context, listener);
    }

    @Override
    public WaterfallAdLoader createLoader(Context context, int loadMode) {
        // The load mode serves as both the callback's index and the loader's bidding mode.
        return new InterstitialLoader(context, new InterstitialCallback(loadMode), loadMode);
    }

    @Override
    public void onAdObjectLoaded(Object ad) {
        if (listener != null) {
            listener.onInterstitialAdLoad((InterstitialAd) ad);
        }
    }

    @Override
    public int getAdType() {
        return 2;
    }

    public class InterstitialCallback extends BaseAdCallback implements InterstitialListener {
        public InterstitialCallback(int index) {
            super(index);
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // The base onAdLoad runs before the load is reported for this index.
            super.onAdLoad(ad);
            notifyAdLoaded(index, ad);
        }

        @Override
        public void onError(int type, int code, String message) {
            notifyLoadError(index, type, code, message);
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
