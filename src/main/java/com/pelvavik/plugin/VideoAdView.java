package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The native video view's base: holds its player and, as the exposure tracker's callback,
 * whether it is exposed and its size when the tracker last looked.
 */
public class VideoAdView extends FrameLayout implements ViewExposureTracker.ExposureListener {
    public boolean visible;
    public int viewWidth;
    public int viewHeight;
    public VideoPlayer player;

    public VideoAdView(Context context) {
        super(context);
    }
}
