package com.pelvavik.plugin;

/**
 * Base of the download callbacks.
 */
public interface BaseDownloadCallback {
}
