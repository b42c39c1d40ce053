package com.pelvavik.plugin;

import java.lang.ref.WeakReference;

/**
 * A pending download confirmation: the activity to show the dialog on and the network's
 * callback, both held weakly.
 */
public class WeakConfirmWrapper implements ConfirmListener {
    public final WeakReference activityRef;
    public final WeakReference callbackRef;

    public WeakConfirmWrapper(WeakReference activityRef, WeakReference callbackRef) {
        this.activityRef = activityRef;
        this.callbackRef = callbackRef;
    }
}
