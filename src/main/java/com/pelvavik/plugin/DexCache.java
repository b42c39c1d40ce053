package com.pelvavik.plugin;

import java.io.File;
import java.io.IOException;

/**
 * The disk cache of downloaded creatives in one directory.
 */
public final class DexCache {
    public final File directory;
    public final long maxSize;

    private DexCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DexCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DexCache(directory, maxSize);
    }
}
