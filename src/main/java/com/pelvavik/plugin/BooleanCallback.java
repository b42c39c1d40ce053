package com.pelvavik.plugin;

/**
 * A yes/no result handed back, such as whether an image loaded.
 */
public interface BooleanCallback {
    void onResult(boolean value);
}
