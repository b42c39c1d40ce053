package com.pelvavik.plugin;

/**
 * Cache that closes and drops a chunk's page when it is released.
 */
public class ResourceCache extends BaseCache {
    public ResourceCache(CacheConfig config, CacheStore cacheStore, CacheListener cacheListener) {
        super(config, cacheStore, cacheListener);
    }

    @Override
    public synchronized void release(int index) {
        // An unknown index does nothing; close runs before removal, and pages and keys are
        // removed together under the keys lock.
        CachedPage page = this.pages.get(index);
        if (page != null) {
            page.close();
            synchronized (this.keys) {
                this.pages.remove(index);
                this.keys.remove(index);
            }
        }
    }
}
