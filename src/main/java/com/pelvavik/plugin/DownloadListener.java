package com.pelvavik.plugin;

import java.util.List;
import java.util.Map;

/**
 * Hears one download run: its start from the beginning (with why it could not resume) or from its
 * breakpoint, the request and response headers, the fetch start (bytes still to come), each read,
 * the chunk's end, and last onError with how it ended (COMPLETED included).
 */
public interface DownloadListener {
    void onTaskStart(CacheConfig task, BreakpointInfo store, DownloadErrorCode code);

    void onTaskResume(CacheConfig task, BreakpointInfo store);

    void onResponseHeaders(CacheConfig task, Map<String, List<String>> headers);

    void onChunkHeaders(CacheConfig task, int index, Map<String, List<String>> headers);

    void onChunkProgress(CacheConfig task, int index, long increment);

    void onChunkEnd(CacheConfig task, int index, long totalBytes);

    void onProgress(CacheConfig task, int index, long increment);

    void onError(CacheConfig task, ErrorCategory category, Exception e);
}
