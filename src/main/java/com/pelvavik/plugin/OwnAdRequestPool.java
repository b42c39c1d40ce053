package com.pelvavik.plugin;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The pool that own-ad requests run on; created once at init.
 */
public final class OwnAdRequestPool {
    public static volatile boolean ready;
    /**
     * Null until init has run.
     */
    public static Executor executor;

    /**
     * Synchronized, so two first calls cannot make two pools. Later calls keep the first executor
     * of 4 threads.
     */
    public static synchronized void init(Context context) {
        if (!ready) {
            executor = Executors.newFixedThreadPool(4);
            ready = true;
        }
    }
}
