package com.pelvavik.plugin;

import android.util.SparseArray;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes a job's chunks into its file: one open output per chunk and, per chunk, the bytes written
 * since the last sync. A sync (each syncBufferSize bytes, and when asked) makes them durable and
 * tells the listener, so the breakpoint never runs ahead of the file.
 */
public abstract class ChunkFileWriter {
    public final DownloadJob job;
    public final BreakpointInfo store;
    public final ChunkSyncListener listener;
    public final SparseArray<ChunkFileOutput> outputs = new SparseArray<>();
    public final SparseArray<AtomicLong> unsyncedBytes = new SparseArray<>();

    public ChunkFileWriter(DownloadJob job, BreakpointInfo store, ChunkSyncListener listener) {
        this.job = job;
        this.store = store;
        this.listener = listener;
    }

    public synchronized void write(int index, byte[] buffer, int length) throws IOException {
        ChunkFileOutput output = outputs.get(index);
        if (output == null) {
            BreakpointInfo.Chunk chunk = store.chunks.get(index);
            // A chunk's output opens where its synced bytes end, so a resume rewrites only
            // unsynced data.
            output = new ChunkFileOutput(store.getFile(), chunk.start + chunk.currentOffset);
            // Both maps are filled together, so a chunk with an output always has a counter.
            synchronized (unsyncedBytes) {
                outputs.put(index, output);
                unsyncedBytes.put(index, new AtomicLong());
            }
        }
        output.write(buffer, length);
        // E.g. with syncBufferSize 65536, writes of 40000 then 30000 sync after the second and
        // move the offset by 70000.
        if (unsyncedBytes.get(index).addAndGet(length) >= job.syncBufferSize) {
            sync(index);
        }
    }

    public synchronized void sync(int index) throws IOException {
        ChunkFileOutput output = outputs.get(index);
        // A chunk never written has nothing to sync.
        if (output != null) {
            output.sync();
            // getAndSet hands the listener exactly the bytes this sync covered and starts the
            // count anew.
            listener.onSynced(store, index, unsyncedBytes.get(index).getAndSet(0));
        }
    }

    /** Closes and drops a chunk's output. */
    public abstract void release(int index);
}
