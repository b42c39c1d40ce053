package com.pelvavik.plugin;

/**
 * Hears from a ChunkFileWriter how many more bytes of a chunk are durable in the file.
 */
public interface ChunkSyncListener {
    void onSynced(CacheStore store, int index, long length);
}
