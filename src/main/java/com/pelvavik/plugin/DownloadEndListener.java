package com.pelvavik.plugin;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A download listener that waits for the end of the run and then loads the downloaded file:
 * load(true, file) when the download completed, load(false, file) otherwise.
 */
public abstract class DownloadEndListener implements DownloadListener {

    /**
     * Called on the download thread. file may be null when its name was never learned.
     */
    public abstract void load(boolean completed, File file);

    @Override
    public void onTaskEnd(DownloadJob task, DownloadEndCause category, Exception e) {
        // Every cause except COMPLETED, cancel included, loads with false. The file may then be
        // partial or null.
        load(category == DownloadEndCause.COMPLETED, task.getFile());
    }

    @Override
    public void onTaskStart(DownloadJob task, BreakpointInfo store, DownloadErrorCode code) {
    }

    @Override
    public void onTaskResume(DownloadJob task, BreakpointInfo store) {
    }

    @Override
    public void onResponseHeaders(DownloadJob task, Map<String, List<String>> headers) {
    }

    @Override
    public void onChunkHeaders(DownloadJob task, int index, Map<String, List<String>> headers) {
    }

    @Override
    public void onChunkProgress(DownloadJob task, int index, long increment) {
    }

    @Override
    public void onChunkEnd(DownloadJob task, int index, long totalBytes) {
    }

    @Override
    public void onProgress(DownloadJob task, int index, long increment) {
    }
}
