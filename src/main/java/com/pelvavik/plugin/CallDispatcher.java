package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The download jobs waiting and running: up to MAX_RUNNING run at once on the SDK's pool, the
 * rest wait in order.
 */
public class CallDispatcher {
    public static final int MAX_RUNNING = 5;
    public final List<JobCall> readyCalls = new ArrayList<>();
    public final List<JobCall> runningSyncCalls = new ArrayList<>();
    public final List<JobCall> runningAsyncCalls = new ArrayList<>();

    public synchronized void enqueue(CacheConfig job) {
        JobCall call = new JobCall(job);
        if (runningAsyncCalls.size() < MAX_RUNNING) {
            runningAsyncCalls.add(call);
            ThreadPool.getExecutor().execute(call);
        } else {
            readyCalls.add(call);
        }
    }

    /** Takes a finished call off the running list and starts the next waiting one. */
    public synchronized void finished(JobCall call) {
        runningAsyncCalls.remove(call);
        if (!readyCalls.isEmpty()) {
            JobCall next = readyCalls.remove(0);
            runningAsyncCalls.add(next);
            ThreadPool.getExecutor().execute(next);
        }
    }
}
