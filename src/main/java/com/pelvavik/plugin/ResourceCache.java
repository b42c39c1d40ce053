package com.pelvavik.plugin;

/**
 * Cache that closes and drops a chunk's output when it is released.
 */
public class ResourceCache extends ChunkFileWriter {
    public ResourceCache(DownloadJob job, BreakpointInfo store, ChunkSyncListener listener) {
        super(job, store, listener);
    }

    @Override
    public synchronized void release(int index) {
        // An unknown index does nothing; close runs before removal, and outputs and unsyncedBytes are
        // removed together under the unsyncedBytes lock.
        ChunkFileOutput output = this.outputs.get(index);
        if (output != null) {
            output.close();
            synchronized (this.unsyncedBytes) {
                this.outputs.remove(index);
                this.unsyncedBytes.remove(index);
            }
        }
    }
}
