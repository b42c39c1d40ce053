package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The download jobs waiting and running: up to MAX_RUNNING run at once on the SDK's pool, the
 * rest wait in order.
 */
public class CallDispatcher {
    public static final int MAX_RUNNING = 5;
    /**
     * Waiting calls start in the order they were enqueued.
     */
    public final List<JobCall> readyCalls = new ArrayList<>();
    public final List<JobCall> runningSyncCalls = new ArrayList<>();
    public final List<JobCall> runningAsyncCalls = new ArrayList<>();

    public synchronized void enqueue(DownloadJob job) {
        JobCall call = new JobCall(job);
        // Only async running calls count against MAX_RUNNING.
        if (runningAsyncCalls.size() < MAX_RUNNING) {
            runningAsyncCalls.add(call);
            ThreadPool.getExecutor().execute(call);
        } else {
            readyCalls.add(call);
        }
    }

    /**
     * Stops the job: a waiting call is dropped and its listener hears CANCELED; a running one
     * stops after its current read and ends CANCELED.
     */
    public void cancel(DownloadJob job) {
        List<DownloadJob> dropped = new ArrayList<>();
        synchronized (this) {
            // Walks backward so removing an entry does not skip the one after it.
            for (int i = readyCalls.size() - 1; i >= 0; i--) {
                if (readyCalls.get(i).job.equals(job)) {
                    dropped.add(readyCalls.remove(i).job);
                }
            }
            // Running calls are only flagged, not removed; finished takes them off the list.
            for (JobCall call : runningAsyncCalls) {
                if (call.job.equals(job)) {
                    call.canceled = true;
                }
            }
        }
        // Listeners are told outside the lock, so one calling back into the dispatcher cannot
        // block on it.
        new CancelCallsRunnable(this, dropped).run();
    }

    /** Takes a finished call off the running list and starts the next waiting one. */
    public synchronized void finished(JobCall call) {
        runningAsyncCalls.remove(call);
        if (!readyCalls.isEmpty()) {
            // The freed place goes to the oldest waiting call.
            JobCall next = readyCalls.remove(0);
            runningAsyncCalls.add(next);
            ThreadPool.getExecutor().execute(next);
        }
    }
}
