/*
 * fetch registers the listener under the URL's MD5 hex key, then tries three sources in turn. The
 * first is a file already listed in cachedFiles, the second a file DownloadTask finds on disk, and
 * the last a DownloadJob aimed at the image or video cache folder. The task's callback records a
 * file that exists under its cache type and calls notifyCallbacks, which answers every listener
 * waiting on that key and forgets them. removeListener takes a listener off the waiting lists.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads ad media once per URL hash. Waiting listeners are kept per key, and finished files are
 * stored by cache type.
 */
public class MediaCache {

    public static class CachedFile {
        public String key;
        public File file;

        public CachedFile(String key, File file) {
            this.key = key;
            this.file = file;
        }
    }

    public static class Holder {
        public static MediaCache instance = new MediaCache();
    }

    /**
     * Waiting listeners per key; a key is removed as soon as its listeners have been answered.
     */
    public Map<String, List<ProgressListener>> pendingListeners = new ConcurrentHashMap<>();
    /**
     * Files per cache type; only files that existed when a download reported are added.
     */
    public SparseArray<List<CachedFile>> cachedFiles = new SparseArray<>();

    public void fetch(int cacheType, String url, ProgressListener listener) {
        // Every request for the same URL gets the same key, so those requests share one waiting
        // list and one target file name.
        String cacheKey = AdSdkUtils.md5Hex(url);
        if (listener != null) {
            List<ProgressListener> listeners = new ArrayList<>();
            // An existing list is appended to, so a second caller for the same URL is answered
            // together with the first.
            if (pendingListeners.containsKey(cacheKey)) {
                listeners = pendingListeners.get(cacheKey);
            }
            listeners.add(listener);
            pendingListeners.put(cacheKey, listeners);
        }
        CachedFile file = findCachedFile(cacheType, cacheKey);
        // A hit answers the listeners at once, on the calling thread, with no download.
        if (file != null) {
            notifyCallbacks(file);
        } else {

            DownloadTask task = new DownloadTask(cacheType, url, cacheKey);
            task.callback = new DownloadTask.CacheResultCallback() {
                @Override
                public void onCacheResult(boolean success, int cacheType, String key, File file) {
                    // The entry is built even when file is null, so notifyCallbacks can still
                    // answer listeners with onFailed.
                    CachedFile cachedFile = new CachedFile(key, file);
                    if (file != null && file.exists()) {
                        List<CachedFile> files;
                        if (cachedFiles.get(cacheType) != null) {
                            files = cachedFiles.get(cacheType);
                        } else {
                            files = new ArrayList<>();
                        }
                        // CachedFile has no equals override, so this only finds the very same
                        // instance.
                        if (!files.contains(cachedFile)) {
                            files.add(cachedFile);
                            cachedFiles.put(cacheType, files);
                        }
                    }
                    notifyCallbacks(cachedFile);
                }
            };
            File cacheFile = task.getCachedFile();
            // A file already on disk for this task is handed to notifyResult instead of being
            // downloaded.
            if (cacheFile != null && cacheFile.exists()) {
                task.notifyResult(false, cacheFile);
            } else {
                Context context = FusionSdkState.appContext;

                String filePath = null;
                String folder = null;
                // Cache type 2 goes to the image folder and 1 to the video folder.
                if (task.cacheType == 2) {
                    folder = "image";
                } else if (task.cacheType == 1) {
                    folder = "video";
                }
                if (folder != null) {
                    File cacheDir = AdSdkUtils.getCacheFile(context, "cache", folder);
                    // The key is the file name, so one URL always maps to one file per folder.
                    filePath = cacheDir.getPath() + "/" + task.key;
                }
                File targetFile = new File(filePath);
                Uri uri = Uri.fromFile(targetFile);


                DownloadJob downloadInfo = new DownloadJob(
                        task.url,
                        uri,

                        0,
                        4096,
                        4 * 4096,
                        8 * 8192,
                        800 * 5 / 2,
                        false,
                        64,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null
                );


                DownloadStatus status = AdSdkUtils.getDownloadStatus(downloadInfo);
                // A job already running is not started again; this call only adds its listener to
                // the waiting list.
                if (status != DownloadStatus.RUNNING) {
                    DownloadEngine.getInstance();

                    DownloadStatus downloadStatus = AdSdkUtils.getDownloadStatus(downloadInfo);
                    // A completed job is loaded straight from its file. Any other status enqueues
                    // the job with the task as its callback.
                    if (downloadStatus == DownloadStatus.COMPLETED) {
                        task.load(true, downloadInfo.getFile());

                    } else {

                        downloadInfo.enqueue(task);
                    }
                }
            }
        }
    }

    /**
     * Returns the first entry with this key whose file still exists. Entries whose file was
     * deleted are passed over but stay in the list.
     */
    public CachedFile findCachedFile(int cacheType, String key) {
        List<CachedFile> files = cachedFiles.get(cacheType);
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                CachedFile file = files.get(i);
                if (TextUtils.equals(file.key, key)) {
                    if (file.file != null && file.file.exists()) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each waiting listener gets onSuccess if the file exists at this moment, and onFailed
     * otherwise. The list is then cleared and the key dropped, so a later fetch for the key starts
     * a new list.
     */
    public final void notifyCallbacks(CachedFile file) {
        if (pendingListeners.containsKey(file.key)) {
            List<ProgressListener> listeners = pendingListeners.get(file.key);
            for (int i = 0; i < listeners.size(); i++) {
                ProgressListener listener = listeners.get(i);
                if (file.file != null && file.file.exists()) {
                    listener.onSuccess(file.file);

                } else {
                    listener.onFailed();
                }

            }
            listeners.clear();
            pendingListeners.remove(file.key);

        }
    }

    /**
     * Removes the first equal listener in each key's list and drops a key whose list becomes
     * empty. Other keys are still searched.
     */
    public void removeListener(ProgressListener callback) {
        for (Iterator<Map.Entry<String, List<ProgressListener>>> it = pendingListeners.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, List<ProgressListener>> entry = it.next();
            List<ProgressListener> listeners = entry.getValue();
            for (int i = 0; i < listeners.size(); i++) {
                ProgressListener listener = listeners.get(i);
                if (listener.equals(callback)) {
                    entry.getKey();
                    listeners.remove(callback);
                    if (listeners.size() == 0) {
                        it.remove();
                    } else {
                        pendingListeners.put(entry.getKey(), listeners);
                    }
                    break;
                }
            }
        }
    }

}
