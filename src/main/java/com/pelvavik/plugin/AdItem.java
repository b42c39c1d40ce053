package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of a network in a list-result loader (ListResultAdLoader): its load gives a list of results,
 * which the loader collects with those of the other ads of its group.
 */
public abstract class AdItem<L extends CommonListener> extends AdPriceBase<L> {
    /** The results of the ad's load. */
    public List adResults = new ArrayList();
    /** Whether the loader has collected the results. */
    public boolean added;

    public AdItem(Context context, AdSlotConfig slotConfig, L listener) {
        super(context, slotConfig, listener);
    }

    /** Whether the network reports the ad's price (price mode 1), so that it can bid. */
    public boolean isBiddingAd() {
        // Only price mode 1 counts; every other value, 0 included, leaves the ad out of bidding.
        return priceSource == 1;
    }

    /** An ad whose load failed or timed out. */
    public boolean isExpired() {
        return hasFailed();
    }

    /** The ad leaves its load's bidding: taken from the cache later, it loads as a waterfall ad. */
    public void finishBidding() {
        // Sets only the mode; the results and their added flag stay as they are.
        mode = 0;
    }
}
