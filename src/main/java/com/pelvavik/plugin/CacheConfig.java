package com.pelvavik.plugin;

import java.io.File;

/**
 * One download job: a URL into a file under a parent directory.
 */
public class CacheConfig {
    public int id;
    public final String url;
    public final File parentDir;
    public final FilenameHolder filenameHolder = new FilenameHolder();

    public CacheConfig(String url, File parentDir, String filename) {
        this.url = url;
        this.parentDir = parentDir;
        this.filenameHolder.value = filename;
    }

    /** The target file, or null while its name is not known. */
    public File getFile() {
        String name = filenameHolder.value;
        return name == null ? null : new File(parentDir, name);
    }

    public static class FilenameHolder {
        public volatile String value;
    }
}
