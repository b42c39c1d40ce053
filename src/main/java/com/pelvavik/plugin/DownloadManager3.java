package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads of shells older than 29248: one DownloadTask2 per APK URL.
 */
@Deprecated
public class DownloadManager3 {
    private static final DownloadManager3 INSTANCE = new DownloadManager3();
    public final Map<String, DownloadTask2> tasks = new ConcurrentHashMap<>();

    public static DownloadManager3 getInstance() {
        return INSTANCE;
    }

    public DownloadTask2 getOrCreateTask(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        DownloadTask2 task = tasks.get(url);
        if (task == null) {
            task = new DownloadTask2(context.getApplicationContext());
            tasks.put(url, task);
        }
        return task;
    }
}
