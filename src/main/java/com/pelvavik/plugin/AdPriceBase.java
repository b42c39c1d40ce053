package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.lang.ref.WeakReference;

/**
 * Root of one loaded ad of a network: its slot, its listener, and whether it may still be shown.
 */
public abstract class AdPriceBase {
    public Context context;
    public WeakReference<Activity> activityRef;
    public AdSlotConfig slot;
    public CommonListener listener;
    public boolean idle;

    /** The network's platform code. */
    public abstract int getType();

    /** The price the network reported for this ad, or -1 when it reported none. */
    public abstract double getPriceValue();

    /** Whether the ad is loaded and may still be shown. */
    public abstract boolean isValid();

    public void setAdSlot(AdSlotConfig slot) {
        this.slot = slot;
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        context = activity;
    }

    public void setListener(CommonListener listener) {
        this.listener = listener;
    }

    /** Marks the ad as waiting in the cache for a later load. */
    public void markIdle() {
        idle = true;
    }
}
