/*
 * A process-wide registry that keeps one SystemApkDownloadTask per APK URL in a concurrent map, so
 * repeated requests for the same URL get the same task.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads of shells older than 29248: one SystemApkDownloadTask per APK URL.
 */
@Deprecated
public class SystemApkDownloadManager {
    private static final SystemApkDownloadManager INSTANCE = new SystemApkDownloadManager();
    public final Map<String, SystemApkDownloadTask> tasks = new ConcurrentHashMap<>();

    public static SystemApkDownloadManager getInstance() {
        return INSTANCE;
    }

    public SystemApkDownloadTask getOrCreateTask(Context context, String url) {
        // A null context or an empty URL returns null and creates no task.
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        SystemApkDownloadTask task = tasks.get(url);
        if (task == null) {
            // A new task gets the application context rather than the caller's context.
            task = new SystemApkDownloadTask(context.getApplicationContext());
            tasks.put(url, task);
        }
        return task;
    }
}
