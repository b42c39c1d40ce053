package com.pelvavik.plugin;

/**
 * An ad load with its own timeout in milliseconds.
 */
public abstract class TimedAd {
    /**
     * Defaults to 0 until set; the unit is milliseconds.
     */
    public int timeout;
}
