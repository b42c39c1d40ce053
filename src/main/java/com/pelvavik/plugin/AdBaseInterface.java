package com.pelvavik.plugin;

/**
 * Marks an ad object handed to the app.
 */
public interface AdBaseInterface {
}
