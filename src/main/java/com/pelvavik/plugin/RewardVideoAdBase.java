package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

/**
 * Root of the reward video adapters: one network's reward ad, handed to the app as its
 * RewardVideoAd.
 */
public abstract class RewardVideoAdBase extends AdPriceBase<AdEventListener> implements RewardVideoAd {
    /**
     * Wall clock time when the adapter was made.
     */
    public final long loadTime = System.currentTimeMillis();

    public RewardVideoAdBase(Context context, AdSlotConfig slotConfig, AdEventListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    public void notifyLoadResult() {
        // Only an ad that reports itself loaded is announced; otherwise nothing is sent.
        if (listener != null && isLoaded()) {
            listener.onAdLoaded(this);
        }
    }

    /** Where the viewer tapped the ad. */
    public void clickPosition(double x, double y) {
    }

    /** How far the video has played. */
    public void reportProgress(int position, int duration) {
    }
}
