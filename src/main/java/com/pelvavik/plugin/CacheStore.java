package com.pelvavik.plugin;

import java.io.File;

/**
 * The stored progress of a download: where its file is and how much of it is done.
 */
public class CacheStore {
    public final int id;
    public final String url;
    public final File file;
    public boolean chunked;
    public long totalLength;
    public long totalOffset;

    public CacheStore(int id, String url, File file) {
        this.id = id;
        this.url = url;
        this.file = file;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getTotalOffset() {
        return totalOffset;
    }

    public File getFile() {
        return file;
    }

    public CacheStore copy() {
        CacheStore copy = new CacheStore(id, url, file);
        copy.chunked = chunked;
        copy.totalLength = totalLength;
        copy.totalOffset = totalOffset;
        return copy;
    }
}
