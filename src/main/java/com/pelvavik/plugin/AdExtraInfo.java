package com.pelvavik.plugin;

/**
 * Base of a loaded native ad item.
 */
public abstract class AdExtraInfo {
}
