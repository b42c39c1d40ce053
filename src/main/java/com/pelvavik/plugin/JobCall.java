package com.pelvavik.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download job queued on or run by the dispatcher. Running, it asks for the rest of the file
 * from the job's breakpoint (a Range request) or, with nothing to resume, for all of it; writes
 * the body through a ResourceCache whose syncs move the breakpoint on; and reports each step to
 * the job's listener, ending with the cause. A canceled call stops after its current read.
 */
public class JobCall implements Runnable {
    public final DownloadJob job;
    /**
     * Volatile so that a cancel set from another thread is seen by the read loop.
     */
    public volatile boolean canceled;

    public JobCall(DownloadJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        DownloadEndCause cause = DownloadEndCause.COMPLETED;
        Exception error = null;
        try {
            download();
        } catch (InsufficientSpaceException e) {
            cause = DownloadEndCause.PRE_ALLOCATE_FAILED;
            error = e;
        } catch (Exception e) {
            // Once canceled, any exception counts as CANCELED, including the signal fetch throws
            // on cancel.
            cause = canceled ? DownloadEndCause.CANCELED : DownloadEndCause.ERROR;
            error = e;
        }
        // The dispatcher is told first, so the call has left it by the time onTaskEnd runs.
        DownloadEngine.getInstance().dispatcher.finished(this);
        job.eventListener.onTaskEnd(job, cause, error);
    }

    public void download() throws IOException {
        BreakpointCache cache = DownloadEngine.getInstance().breakpointCache;
        DownloadListener listener = job.eventListener;
        File file = job.getFile();
        BreakpointInfo store = cache.get(job.id);
        // Resume only when the file is there and the record says part of it is still to come.
        long offset = store != null && file.exists() && store.getTotalOffset() < store.getTotalLength()
                ? store.getTotalOffset() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(job.url).openConnection();
        try {
            if (job.headers != null) {
                AdSdkUtils.addUserRequestHeaders(job.headers, new UrlConnectionHandle(connection));
            }
            // With no usable breakpoint, no Range header is sent and the whole file is requested.
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            listener.onChunkHeaders(job, 0, connection.getRequestProperties());
            int code = connection.getResponseCode();
            listener.onResponseHeaders(job, connection.getHeaderFields());
            // Only 200 and 206 carry a body to write. Any other code ends the job as ERROR.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("response code " + code);
            }
            // A 206 answer to a range request continues the record. A 200 means the range was
            // ignored and the full body follows, so the file starts over.
            if (offset > 0 && code == HttpURLConnection.HTTP_PARTIAL) {
                listener.onTaskResume(job, store);
            } else {
                // The reason to start over: a range that was not honored, a file gone while its
                // record remains, or otherwise a record not usable.
                DownloadErrorCode reason = offset > 0 ? DownloadErrorCode.RESPONSE_PRECONDITION_FAILED
                        : store != null && !file.exists() ? DownloadErrorCode.FILE_NOT_EXIST : DownloadErrorCode.INFO_DIRTY;
                // A length of -1 (unknown) never exceeds the usable space, so it always passes the
                // check.
                long length = connection.getContentLengthLong();
                File dir = AdSdkUtils.getParentDir(file);
                dir.mkdirs();
                // The old file is deleted before the space check, so its bytes count as free.
                file.delete();
                if (length > dir.getUsableSpace()) {
                    throw new InsufficientSpaceException(length, dir.getUsableSpace());
                }
                store = cache.create(job, length);
                listener.onTaskStart(job, store, reason);
            }
            fetch(connection, store, cache, listener);
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the body into the file; what was written is synced even when the read breaks. */
    public void fetch(HttpURLConnection connection, BreakpointInfo store, BreakpointCache cache,
                      DownloadListener listener) throws IOException {
        BreakpointInfo.Chunk chunk = store.chunks.get(0);
        // Reports the bytes still to come on chunk 0.
        listener.onChunkProgress(job, 0, chunk.contentLength - chunk.currentOffset);
        ResourceCache output = new ResourceCache(job, store, cache);
        InputStream input = connection.getInputStream();
        try {
            byte[] buffer = new byte[job.readBufferSize];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(0, buffer, read);
                listener.onProgress(job, 0, read);
                // Cancel is checked after each write, so the buffer just read is kept and synced.
                if (canceled) {
                    throw InterruptedSignal.INSTANCE;
                }
            }
        } finally {
            try {
                output.sync(0);
            } finally {
                output.release(0);
                input.close();
            }
        }
        // Unless the body is chunked, a short body is an error even though its bytes were synced.
        if (!store.chunked && chunk.currentOffset != chunk.contentLength) {
            throw new IOException("ended at " + chunk.currentOffset + " of " + chunk.contentLength);
        }
        listener.onChunkEnd(job, 0, chunk.currentOffset);
    }
}
