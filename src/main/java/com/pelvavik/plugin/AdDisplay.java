package com.pelvavik.plugin;

import android.view.ViewGroup;

/**
 * An own ad shown in a container with its countdown (the own splash).
 */
public interface AdDisplay {
    NativeAdData getNativeAd();

    /** Draws the ad into the container; the callback hears whether its image loaded. */
    void render(ViewGroup container, BooleanCallback callback);

    void destroy();

    int getInteractionType();

    long getDuration();

    /**
     * Paired with resumeCountdown; the two stop and restart the same countdown.
     */
    void cancelCountdown();

    void resumeCountdown();
}
