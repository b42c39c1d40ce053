package com.pelvavik.plugin;

/**
 * Marker type; it adds nothing to BaseAdListener.
 */
public interface NativeAdConfig extends BaseAdListener {
}
