package com.pelvavik.plugin;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The download engine's record of each job's progress, so a broken download can resume.
 */
public class BreakpointCache {
    public final SparseArray<CacheStore> stores = new SparseArray<>();
    public final Map<String, Integer> ids = new HashMap<>();
    public final Map<String, String> responseFilenames = new HashMap<>();
    public int nextId = 1;

    public synchronized CacheStore get(int id) {
        return stores.get(id);
    }

    public synchronized int findOrCreateId(CacheConfig job) {
        String key = job.url + "@" + job.parentDir;
        Integer id = ids.get(key);
        if (id == null) {
            id = nextId++;
            ids.put(key, id);
        }
        return id;
    }

    /** Records are kept in memory only. */
    public boolean isMemoryOnly() {
        return true;
    }

    public boolean isFileDirty(int id) {
        return false;
    }

    public synchronized String getResponseFilename(String url) {
        return responseFilenames.get(url);
    }
}
