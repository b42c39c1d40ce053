package com.pelvavik.plugin;

/**
 * The party that answers a download-confirm request.
 */
public interface ConfirmListener {
}
