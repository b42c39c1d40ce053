package com.pelvavik.plugin;

/**
 * A download job queued on or run by the dispatcher.
 */
public class JobCall {
    public final CacheConfig job;
    public volatile boolean canceled;

    public JobCall(CacheConfig job) {
        this.job = job;
    }
}
