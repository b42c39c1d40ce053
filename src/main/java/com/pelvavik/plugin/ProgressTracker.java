package com.pelvavik.plugin;

import android.os.SystemClock;

/**
 * Counts the bytes fetched since the tracker was made, for the speed of a download or chunk.
 */
public class ProgressTracker {
    /**
     * Uptime clock, so wall clock changes don't skew the speed.
     */
    public final long startTime = SystemClock.uptimeMillis();
    public long bytes;

    /**
     * Synchronized so concurrent adds don't lose counts.
     */
    public synchronized void addBytes(long count) {
        bytes += count;
    }
}
