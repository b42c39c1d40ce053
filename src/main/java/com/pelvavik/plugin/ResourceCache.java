package com.pelvavik.plugin;

/**
 * Cache that closes and drops a page when its status is released.
 */
public class ResourceCache extends ChunkFileWriter {
    public ResourceCache(CacheConfig config, CacheStore cacheStore, ChunkSyncListener cacheListener) {
        super(config, cacheStore, cacheListener);
    }

    @Override
    public synchronized void release(int status) {
        // An unknown status does nothing; close runs before removal, and outputs and
        // unsyncedBytes are removed together under the unsyncedBytes lock.
        ChunkFileOutput page = this.outputs.get(status);
        if (page != null) {
            page.close();
            synchronized (this.unsyncedBytes) {
                this.outputs.remove(status);
                this.unsyncedBytes.remove(status);
            }
        }
    }
}
