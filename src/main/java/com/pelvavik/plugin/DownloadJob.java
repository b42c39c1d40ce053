package com.pelvavik.plugin;

import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * One download job: a URL into a file under a parent directory. The engine honours the URL, the
 * target, the request headers and the read and sync buffer sizes; it fetches each job over one
 * connection and reports to the job's listener on the download thread.
 */
public class DownloadJob {
    public final int id;
    public final String url;
    public final File parentDir;
    /**
     * A volatile holder, so a name set on the download thread is seen by getFile on other threads.
     */
    public final FilenameHolder filenameHolder = new FilenameHolder();
    public final Map<String, List<String>> headers;
    public final int readBufferSize;
    public final int syncBufferSize;
    public DownloadListener eventListener;

    /**
     * The target is the file of the uri, or, when a filename is given, that file in the uri's
     * directory.
     */
    public DownloadJob(String url, Uri uri, int priority, int readBufferSize, int flushBufferSize,
                       int syncBufferSize, int syncBufferIntervalMillis, boolean autoCallbackToUIThread,
                       int minIntervalMillisCallbackProcess, Map<String, List<String>> headers,
                       String filename, boolean passIfAlreadyCompleted, boolean wifiRequired,
                       Boolean filenameFromResponse, Integer connectionCount, Boolean preAllocateLength) {
        this.url = url;
        File target = new File(uri.getPath());
        // With a filename, the uri names the directory. Without one it names the file itself, e.g.
        // /cache/apk/a.apk gives dir /cache/apk and name a.apk.
        this.parentDir = filename != null ? target : AdSdkUtils.getParentDir(target);
        this.filenameHolder.value = filename != null ? filename : target.getName();
        this.headers = headers;
        this.readBufferSize = readBufferSize;
        this.syncBufferSize = syncBufferSize;
        // Assigned last, so the breakpoint cache sees url, parentDir and the filename already set.
        this.id = DownloadEngine.getInstance().breakpointCache.findOrCreateId(this);
    }

    /** The target file, or null while its name is not known. */
    public File getFile() {
        String name = filenameHolder.value;
        return name == null ? null : new File(parentDir, name);
    }

    /** The job's breakpoint record, or null before its first run. */
    public BreakpointInfo getBreakpointInfo() {
        return DownloadEngine.getInstance().breakpointCache.get(id);
    }

    /** Queues the job on the engine's dispatcher; the listener hears its run. */
    public void enqueue(DownloadListener listener) {
        eventListener = listener;
        // The listener is set before queueing, so the first event reaches it. It replaces any
        // earlier listener of this job.
        DownloadEngine.getInstance().dispatcher.enqueue(this);
    }

    /** Jobs with the same id (URL and directory) are the same job. */
    @Override
    public boolean equals(Object other) {
        // Two instances with the same id compare equal, so maps treat them as one job.
        return other instanceof DownloadJob && ((DownloadJob) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static class FilenameHolder {
        public volatile String value;
    }
}
