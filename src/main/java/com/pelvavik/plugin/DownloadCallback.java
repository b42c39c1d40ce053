package com.pelvavik.plugin;

/**
 * What an ad item hears of its app's download, on the download thread: progress in percent, the
 * size, the end (completed, or failed/paused) and a reset to not downloaded.
 */
public interface DownloadCallback {
    void onProgress(int progress);

    void onFailed(DownloadJob config);

    void onCompleted(DownloadJob config);

    /**
     * percent is 0 to 100 of totalBytes, e.g. 50 once half is written.
     */
    void onDownloadUpdate(DownloadJob config, long totalBytes, int percent);

    void onReset();
}
