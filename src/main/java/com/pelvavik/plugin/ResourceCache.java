package com.pelvavik.plugin;

/**
 * Cache that closes and drops an output when its status is released.
 */
public class ResourceCache extends ChunkFileWriter {
    public ResourceCache(DownloadJob job, BreakpointInfo store, ChunkSyncListener listener) {
        super(job, store, listener);
    }

    @Override
    public synchronized void release(int status) {
        // An unknown status does nothing; close runs before removal, and outputs and
        // unsyncedBytes are removed together under the unsyncedBytes lock.
        ChunkFileOutput output = this.outputs.get(status);
        if (output != null) {
            output.close();
            synchronized (this.unsyncedBytes) {
                this.outputs.remove(status);
                this.unsyncedBytes.remove(status);
            }
        }
    }
}
