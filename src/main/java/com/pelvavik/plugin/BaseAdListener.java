package com.pelvavik.plugin;

/**
 * Base of the plug-in's per-ad listeners.
 */
public interface BaseAdListener {
}
