/*
 * Owns a process-wide single-thread executor; parseResponse submits config-loading tasks to it, so
 * they run one at a time in submission order.
 */
package com.pelvavik.plugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    // 创建线程池，该线程池中包含 1 个线程数量
    public static final ExecutorService threadPool = Executors.newFixedThreadPool(1);

    public ExecutorHolder() {
        Executors.newSingleThreadScheduledExecutor();
    }

    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder, by the JVM's class-initialization rules.
         */
        public static final ExecutorHolder instance = new ExecutorHolder();
    }
}
