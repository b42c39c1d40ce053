package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Holds the lifecycle callbacks registered at init, the activity they last saw resumed and the
 * splash that hears its activity's pause and resume.
 */
public final class ActivityRegistry {
    /**
     * Created eagerly, so every caller shares one registry without locking.
     */
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Held weakly so a finished activity can still be collected while it sits here.
     */
    public WeakReference<Activity> currentActivity;
    /** The splash shown last (SplashBaseAdapter.showAd), till it is dismissed. */
    public WeakReference<SplashBaseAdapter> shownSplash;

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }
}
