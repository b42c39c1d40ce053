package com.pelvavik.plugin;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The download engine's record of each job's progress, so a broken download can resume. As the
 * output's listener it moves a chunk's offset on by what each sync made durable.
 */
public class BreakpointCache implements ChunkSyncListener {
    public final SparseArray<BreakpointInfo> stores = new SparseArray<>();
    public final Map<String, Integer> ids = new HashMap<>();
    public final Map<String, String> responseFilenames = new HashMap<>();
    public int nextId = 1;

    public synchronized BreakpointInfo get(int id) {
        return stores.get(id);
    }

    public synchronized int findOrCreateId(DownloadJob job) {
        // Jobs with the same url and parent directory share one id, e.g. "u@d" for url u in
        // directory d, so a job started again finds its record.
        String key = job.url + "@" + job.parentDir;
        Integer id = ids.get(key);
        if (id == null) {
            // Ids start at 1 and are not reused while this cache lives.
            id = nextId++;
            ids.put(key, id);
        }
        return id;
    }

    /** A new record of the job, one chunk from offset 0; a negative length means chunked. */
    public synchronized BreakpointInfo create(DownloadJob job, long totalLength) {
        BreakpointInfo store = new BreakpointInfo(job.id, job.url, job.getFile());
        // A negative length, given when the size is unknown, marks the record chunked: its total
        // length then follows what was synced.
        store.chunked = totalLength < 0;
        store.totalLength = totalLength;
        // The single chunk spans the whole file from 0.
        store.chunks.add(new BreakpointInfo.Chunk(0, totalLength));
        stores.put(job.id, store);
        return store;
    }

    @Override
    public synchronized void onSynced(BreakpointInfo store, int index, long length) {
        // Offsets move only by synced bytes, so the record never counts bytes not yet durable.
        store.chunks.get(index).currentOffset += length;
    }

    /** Records are kept in memory only. */
    public boolean isMemoryOnly() {
        // Records are lost when the process ends.
        return true;
    }

    /**
     * Always false, as there is nothing on disk to go stale.
     */
    public boolean isFileDirty(int id) {
        return false;
    }

    public synchronized String getResponseFilename(String url) {
        return responseFilenames.get(url);
    }
}
