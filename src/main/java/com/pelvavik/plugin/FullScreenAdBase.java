/*
 * Common base for full-screen video adapters: it supplies DefaultFullScreenListener as the
 * listener and turns the cached load state into a single callback through notifyLoadResult.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;

public abstract class FullScreenAdBase extends AdPriceBase<FullScreenCallback> implements FullScreenVideoAd {
    @Override
    public CommonListener createListener() {
        return new DefaultFullScreenListener();
    }

    public FullScreenAdBase(Activity activity, AdSlotConfig adSlotConfig, FullScreenCallback fullScreenCallback) {
        super(activity, adSlotConfig, fullScreenCallback);
    }

    /**
     * A loaded ad takes precedence over a failed one; if neither state holds, or there is no
     * listener, nothing is reported.
     */
    @Override
    public void notifyLoadResult() {
        if (this.listener != null) {
            if (isLoaded()) {
                this.listener.onAdLoaded(this);
            } else if (hasFailed()) {
                this.listener.onError(getAdType(), -1, "fullscreenAd cached error");
            }
        }
    }
}
