package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * Root of the per-ad listener proxies: which ad of which slot, loaded by which loader, and the
 * listener its events go on to.
 */
public abstract class AdCallbackHandler<W extends WaterfallAdLoader, A extends AdPriceBase, L extends CommonListener> {
    public W adManager;
    public A adPrice;
    public AdSlotConfig adSlot;
    public L listener;
    /** Whether the ad came from the idle-ad cache. */
    public boolean cached;

    /**
     * The flag stays false unless this setter marks the ad as taken from the cache.
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
