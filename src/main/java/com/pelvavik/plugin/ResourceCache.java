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
        // An unknown status does nothing; close runs before removal, and pages and keys are
        // removed together under the keys lock.
        ChunkFileOutput page = this.pages.get(status);
        if (page != null) {
            page.close();
            synchronized (this.keys) {
                this.pages.remove(status);
                this.keys.remove(status);
            }
        }
    }
}
