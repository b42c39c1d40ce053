package com.pelvavik.plugin;

/**
 * Listener of an own reward video ad, kept per slot in AdSdkUtils.adSlotCache.
 */
public interface AdEventListener {
}
