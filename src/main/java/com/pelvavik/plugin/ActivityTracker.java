package com.pelvavik.plugin;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context handed over at init.
 */
public final class ActivityTracker {
    public static Context appContext;

    public static void register(Application app) {
        appContext = app.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
