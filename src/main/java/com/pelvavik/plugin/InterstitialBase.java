/*
 * Base of the interstitial adapters; it replays a finished load to the listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

/**
 * Base of the interstitial adapters.
 */
public abstract class InterstitialBase extends AdPriceBase<InterstitialListener> implements InterstitialAd {
    public InterstitialBase(Activity activity, AdSlotConfig slotConfig, InterstitialListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void notifyLoadResult() {
        if (listener != null) {
            // A loaded ad is reported first, a failed one gives code -1, and while neither holds
            // nothing is sent.
            if (isLoaded()) {
                listener.onAdLoaded(this);
            } else if (hasFailed()) {
                listener.onError(getAdType(), -1, "interstitial cached error");
            }
        }
    }
}
