package com.pelvavik.plugin;

/**
 * Gives the flag bits that apply to an ad of the given price.
 */
public interface FlagFilter {
    /**
     * ecpm is the ad's price; the result is a set of bits, so callers test it with a mask.
     */
    int getFlags(int ecpm);
}
