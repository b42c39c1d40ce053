package com.pelvavik.plugin;

import android.graphics.Bitmap;

/**
 * Receives an image ImageLoader loaded.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
