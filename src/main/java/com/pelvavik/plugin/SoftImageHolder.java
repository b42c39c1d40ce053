package com.pelvavik.plugin;

import java.lang.ref.SoftReference;

public class SoftImageHolder {
    public int cacheMode = 1;
    public int width;
    public int height;
    public SoftReference<LoadListener> imageRef;

    public SoftImageHolder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setImage(LoadListener image) {
        if (cacheMode == 3) {
            if (imageRef != null) {
                imageRef.clear();
            }
            imageRef = null;
        } else if (cacheMode == 1 || cacheMode == 2) {
            if (imageRef != null) {
                imageRef.clear();
            }
            imageRef = new SoftReference<LoadListener>(image);
        }
    }

    public static void clearImage(SoftImageHolder resourceHolder) {
        if (resourceHolder.imageRef != null) {
            resourceHolder.imageRef.clear();
        }
        resourceHolder.imageRef = null;
    }
}
