package com.pelvavik.plugin;

/**
 * One stored price cap: a price for a key, a count, and the time span it holds for.
 */
public class PriceEntry {
    public String key;
    public double price;
    public int count;
    /**
     * Start and expiry bound the span in which the price cap applies.
     */
    public long startTime;
    public long expireTime;
}
