package com.pelvavik.plugin;

/**
 * Hears from a ChunkFileWriter how many more bytes of a chunk are durable in the file.
 */
public interface ChunkSyncListener {
    /**
     * length is the bytes newly durable since the last call for that chunk, not a total.
     */
    void onSynced(BreakpointInfo store, int index, long length);
}
