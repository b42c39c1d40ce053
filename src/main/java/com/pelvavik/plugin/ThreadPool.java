package com.pelvavik.plugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared background pool for requests, init work and small tasks.
 */
public final class ThreadPool {
    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound.
     */
    public static final ExecutorService sharedExecutor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return sharedExecutor;
    }
}
