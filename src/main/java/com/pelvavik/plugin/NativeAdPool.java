package com.pelvavik.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The preloaded native slots, by code id.
 */
public class NativeAdPool extends AdCachePool {
    public final Map<String, Object> cachedLoaders = new ConcurrentHashMap<>();

    @Override
    public void preload(AdLoadConfig config) {
    }
}
