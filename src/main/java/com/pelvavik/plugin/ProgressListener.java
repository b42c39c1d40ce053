package com.pelvavik.plugin;

/**
 * Hears one MediaCache fetch: its start, its progress and its result, the cached File on
 * success. onFailed does nothing unless overridden.
 */
public abstract class ProgressListener {
    public abstract void onStart();

    public abstract void onSuccess(Object data);

    /**
     * Bytes fetched so far, out of totalCount.
     */
    public abstract void onProgressUpdate(long offset, long totalCount);

    public void onFailed() {
    }
}
