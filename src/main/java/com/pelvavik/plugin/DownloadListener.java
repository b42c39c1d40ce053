package com.pelvavik.plugin;

import java.util.List;
import java.util.Map;

/**
 * Hears one download run: its start from the beginning (with why it could not resume) or from its
 * breakpoint, the request and response headers, the fetch start (bytes still to come), each read,
 * the chunk's end, and last onTaskEnd with how it ended (COMPLETED included).
 */
public interface DownloadListener {
    void onTaskStart(DownloadJob task, BreakpointInfo store, DownloadErrorCode code);

    void onTaskResume(DownloadJob task, BreakpointInfo store);

    void onResponseHeaders(DownloadJob task, Map<String, List<String>> headers);

    void onChunkHeaders(DownloadJob task, int index, Map<String, List<String>> headers);

    void onChunkProgress(DownloadJob task, int index, long increment);

    /**
     * Comes once per chunk index, after that chunk's reads; totalBytes is that chunk's figure, not
     * the whole task's.
     */
    void onChunkEnd(DownloadJob task, int index, long totalBytes);

    void onProgress(DownloadJob task, int index, long increment);

    /**
     * Comes once per run and after every other call; cause tells how the run ended, and e holds
     * what went wrong when there is one.
     */
    void onTaskEnd(DownloadJob task, DownloadEndCause category, Exception e);
}
