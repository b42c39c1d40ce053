/*
 * Lifecycle callbacks that keep ActivityRegistry's current activity in step with the app's screens
 * and pass pause and resume on to the shake sensor, the ad tracker and the shown splash. A resume
 * records the activity and wakes those three parts, a pause stops the sensor and tells the splash,
 * and a destroy forgets the activity only if it is still the recorded one.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Records the resumed activity in ActivityRegistry and forgets it once destroyed; tells the shown
 * splash of its activity's pause and resume.
 */
public final class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A weak reference, so the registry never keeps a finished activity alive.
        ActivityRegistry.getInstance().currentActivity = new WeakReference<>(activity);
        ShakeManager.ShakeManagerHolder.instance.onActivityResumed(activity);
        AdTracker.TrackerHolder.tracker.onActivityResumed(activity);
        SplashBaseAdapter.onActivityChanged(activity, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ShakeManager.ShakeManagerHolder.instance.unregisterSensor();
        SplashBaseAdapter.onActivityChanged(activity, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdTracker.TrackerHolder.tracker.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityRegistry registry = ActivityRegistry.getInstance();
        // A later resume may already have replaced the entry: with A resumed, then B resumed, A's
        // destroy leaves B recorded.
        if (registry.currentActivity != null && registry.currentActivity.get() == activity) {
            registry.currentActivity = null;
        }
    }
}
