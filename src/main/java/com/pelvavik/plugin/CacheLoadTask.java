package com.pelvavik.plugin;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A download listener that waits for the end of the run and then loads the downloaded file:
 * load(true, file) when the download completed, load(false, file) otherwise.
 */
public abstract class CacheLoadTask implements DownloadListener {

    public abstract void load(boolean completed, File file);

    @Override
    public void onError(CacheConfig task, ErrorCategory category, Exception e) {
        load(category == ErrorCategory.COMPLETED, task.getFile());
    }

    @Override
    public void onTaskStart(CacheConfig task, BreakpointInfo store, DownloadErrorCode code) {
    }

    @Override
    public void onTaskResume(CacheConfig task, BreakpointInfo store) {
    }

    @Override
    public void onResponseHeaders(CacheConfig task, Map<String, List<String>> headers) {
    }

    @Override
    public void onChunkHeaders(CacheConfig task, int index, Map<String, List<String>> headers) {
    }

    @Override
    public void onChunkProgress(CacheConfig task, int index, long increment) {
    }

    @Override
    public void onChunkEnd(CacheConfig task, int index, long totalBytes) {
    }

    @Override
    public void onProgress(CacheConfig task, int index, long increment) {
    }
}
