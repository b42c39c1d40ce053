/*
 * Moves a downloaded file into a disk cache entry and reports where the cached copy lives. load
 * opens the cache for cacheType, copies the file into the entry under key, commits and flushes,
 * then reports the entry's first file and deletes the source. getCachedFile reads the same entry
 * back. Both paths close the entry and cache through closeQuietly. notifyResult delivers results
 * on the main handler for cacheType 1 and on the calling thread otherwise.
 */
package com.pelvavik.plugin;

import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

/**
 * Copies a finished file into a MediaDiskCache entry and reports the result to a CacheResultCallback.
 */
public class DownloadTask extends DownloadEndListener {
    
    public CacheResultCallback callback;
    /**
     * Passed to AdSdkUtils.createCache to pick the cache, and it also chooses how notifyResult
     * delivers.
     */
    public int cacheType;
    /**
     * Entry key used both for writing in load and for reading in getCachedFile.
     */
    public String key;
    public String url;
    
    public DownloadTask(int type, String url, String key) {
        this.cacheType = type;
        this.url = url;
        this.key = key;
    }
    
    /**
     * Either argument may be null. The cache is closed only while its journal is non-null, which
     * is read under the cache's lock, so an already closed cache is not closed again; all close
     * errors are swallowed.
     */
    public final void closeQuietly(MediaDiskCache cache, MediaDiskCache.CacheEntry entry) {
        if (entry != null) {
            try {
                entry.close();
            } catch (Exception ignored) {
            }
        }
        try {
            if (cache != null) {
                boolean isClosed;
                synchronized (cache) {
                    isClosed = cache.journal == null;
                }
                if (!isClosed) {
                    cache.close();
                }
            }
        } catch (Exception ignored) {
        }
    }
    
    public final void notifyResult(boolean success, File file) {
        // Type 1 results are posted to the main handler, so the callback runs later on the main
        // thread; other types call back synchronously on the caller's thread. The callback field
        // is read when the result is delivered.
        if (cacheType == 1) {
            PluginUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCacheResult(success, cacheType, key, file);
                    }
                }
            });
        } else if (callback != null) {
            callback.onCacheResult(success, cacheType, key, file);
        }
    }
    
    @Override
    public void load(boolean completed, File file) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
        }
        
        // With completed false, nothing is copied and success is reported with a null file.
        if (!completed) {
            notifyResult(true, null);
        } else {
            MediaDiskCache.CacheEntry entry = null;
            MediaDiskCache cache = null;
            FileInputStream input = null;
            OutputStream output = null;
            
            // Copy the file into a cache entry and report the cached copy
            try {
                cache = AdSdkUtils.createCache(
                        FusionSdkState.appContext, cacheType);
                MediaDiskCache.Editor editor = cache.edit(key);
                input = new FileInputStream(file);
                entry = null;
                
                byte[] buffer = new byte[1024];
                output = editor.newOutputStream(0);
                
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                editor.commit();
                cache.flush();
                entry = cache.getEntry(key);
                
                if (entry != null) {
                    File cachedFile = entry.files[0];
                    notifyResult(true, cachedFile);
                } else {
                    // An entry missing after the commit is still reported as success, with a null
                    // file.
                    notifyResult(true, null);
                }
                // Reached only after a result was reported; any exception before this point leaves
                // the source file in place and reports false with a null file.
                file.delete();
            } catch (Exception e) {
                notifyResult(false, null);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ignored) {
                    }
                }
                // Commit closes the output; on a failure before it, it is closed here.
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception ignored) {
                    }
                }
                // Runs on success and failure alike, closing the entry returned by getEntry and
                // then the cache.
                closeQuietly(cache, entry);
            }
        }
    }

    public interface CacheResultCallback {
        void onCacheResult(boolean success, int cacheType, String key, File file);
    }

    /**
     * Returns the first file of the cached entry, or null on a miss or any error. The entry and
     * cache are closed either way.
     */
    public File getCachedFile() {
        File file = null;
        MediaDiskCache.CacheEntry entry = null;
        MediaDiskCache cache = null;

        try {
            cache = AdSdkUtils.createCache(FusionSdkState.appContext, cacheType);
            entry = cache.getEntry(key);
            if (entry != null) {
                file = entry.files[0];
                file.getPath();
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(cache, entry);
        }
        
        return file;
    }
}
