package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Holds the lifecycle callbacks registered at init and the activity they last saw resumed.
 */
public final class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public WeakReference<Activity> currentActivity;

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }
}
