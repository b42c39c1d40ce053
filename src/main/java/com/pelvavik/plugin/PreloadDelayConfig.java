package com.pelvavik.plugin;

/**
 * A native preload slot's delivery delay, from the global config: cached ads for the slot are
 * handed over priority milliseconds after the load call.
 */
public class PreloadDelayConfig {
    /**
     * The native preload slot this delay applies to.
     */
    public String key;
    /**
     * Milliseconds between the load call and handing over the slot's cached ads.
     */
    public int priority;
}
