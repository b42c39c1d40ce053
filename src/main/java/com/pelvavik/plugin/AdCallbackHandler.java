package com.pelvavik.plugin;

/**
 * The plug-in's listener of one ad, which learns whether the ad came from the cache.
 */
public interface AdCallbackHandler {
    void setCached(boolean cached);
}
