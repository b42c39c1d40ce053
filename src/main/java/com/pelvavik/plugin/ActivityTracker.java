package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Keeps the application context handed over at init.
 */
public final class ActivityTracker {
    public static Context appContext;

    public static void register(Application app) {
        // Keeps the application context, which lives as long as the process.
        appContext = app.getApplicationContext();
    }

    /**
     * Null until register has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /** The activity last resumed while it lives, else null. */
    public static Activity getCurrentActivity() {
        WeakReference<Activity> current = ActivityRegistry.getInstance().currentActivity;
        // Null both when nothing was resumed and when that activity was collected.
        return current == null ? null : current.get();
    }

    /** The activity last resumed while it lives, else the application's context. */
    public static Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : FusionSdkState.appContext;
    }
}
