package com.pelvavik.plugin;

/**
 * A priced ad that also tells how it was bid.
 */
public interface PriceAd extends PriceProvider {
    /**
     * How the ad was bid, reported alongside the price from getPrice.
     */
    int getBidType();
}
