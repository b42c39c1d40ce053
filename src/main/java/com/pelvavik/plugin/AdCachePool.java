package com.pelvavik.plugin;

/**
 * A pool of preloaded ads of one ad type.
 */
public abstract class AdCachePool {
    /**
     * Fills the pool for the load described by config.
     */
    public abstract void preload(AdLoadConfig config);
}
