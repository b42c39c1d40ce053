package com.pelvavik.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The own ads' app downloads on the download engine: one job per app, its APK saved as
 * "<package>.apk" in the cache's apk folder, with a progress notification whose button pauses,
 * resumes or installs. The ad items' callbacks are kept by package; the listener tells them,
 * the notification and, once a job completes, the installer. An AdAppInfo holds the APK's URL in
 * filePath and the package in iconUrl (as AdClickHandler fills it).
 */
public class DownloadController {
    /**
     * One controller per process, created when the class loads.
     */
    public static final Holder holder = new Holder();

    public static class Holder {
        public final DownloadController controller = new DownloadController();
    }

    /**
     * Keyed by package (AdAppInfo.iconUrl), which gives one job per app.
     */
    public final Map<String, DownloadJob> tasks = new ConcurrentHashMap<>();
    /**
     * Keyed by job id. The info from the latest getTask call for a job replaces any earlier one.
     */
    public final Map<Integer, AdAppInfo> infos = new ConcurrentHashMap<>();
    public final Map<String, DownloadNotification> notifications = new ConcurrentHashMap<>();
    public final DownloadCallbackRegistry callbackRegistry = new DownloadCallbackRegistry();
    public final ApkDownloadListener downloadListener = new ApkDownloadListener(this, new SpeedCallback());
    public OwnAdEventTracker eventTracker;
    public BroadcastReceiver receiver;
    public DownloadCallback pendingCallback;

    /** Nothing can be downloaded before the SDK has the app's context. */
    public boolean isUnavailable() {
        return FusionSdkState.appContext == null;
    }

    /** Whether one of its jobs is downloading (running or waiting to run). */
    public boolean isActive() {
        for (DownloadJob task : tasks.values()) {
            DownloadStatus status = AdSdkUtils.getDownloadStatus(task);
            if (status == DownloadStatus.RUNNING || status == DownloadStatus.PENDING) {
                return true;
            }
        }
        return false;
    }

    /** The engine's job of the app, made on first use. */
    public DownloadJob getTask(AdAppInfo info) {
        DownloadJob task = tasks.get(info.iconUrl);
        if (task == null) {
            File dir = AdSdkUtils.getCacheFile(FusionSdkState.appContext, "cache", "apk");
            Uri uri = Uri.fromFile(new File(dir, AdSdkUtils.appendApkSuffix(info.iconUrl)));
            // The buffers are read 4096, flush 16384 and sync 65536, with a sync interval of 2000
            // ms and a progress interval of 64 ms. With no filename, the file is <package>.apk in
            // the apk folder.
            task = new DownloadJob(info.filePath, uri, 0, 4096, 16384, 65536, 2000, false, 64,
                    null, null, false, false, null, null, null);
            tasks.put(info.iconUrl, task);
        }
        // Refreshed on every call, so install uses the newest info for this job.
        infos.put(task.id, info);
        return task;
    }

    public void enqueue(AdAppInfo info) {
        if (eventTracker != null) {
            eventTracker.onDownloadStart();
        }
        resume(info);
    }

    /** Runs the app's job on from where it stopped; a completed one goes to the installer. */
    public void resume(AdAppInfo info) {
        if (isUnavailable()) {
            return;
        }
        DownloadJob task = getTask(info);
        DownloadStatus status = AdSdkUtils.getDownloadStatus(task);
        if (status == DownloadStatus.COMPLETED) {
            // A completed job is installed, not downloaded again.
            install(task);
        } else if (status != DownloadStatus.RUNNING && status != DownloadStatus.PENDING) {
            // The receiver is registered first, so notification taps during the run are heard.
            registerReceiver();
            task.enqueue(downloadListener);
        }
    }

    public void pauseDownload(AdAppInfo info) {
        DownloadJob task = tasks.get(info.iconUrl);
        if (task != null) {
            // A pause is a cancel on the engine's dispatcher. resume later queues the same job
            // again.
            DownloadEngine.getInstance().dispatcher.cancel(task);
        }
    }

    public void install(DownloadJob task) {
        AdAppInfo info = infos.get(task.id);
        // Without info for the job, the installer is given a null package.
        ApkInstaller.Holder.INSTANCE.installApk(task.getFile(), info == null ? null : info.iconUrl);
    }

    public DownloadNotification getNotification(AdAppInfo info) {
        DownloadNotification notification = notifications.get(info.iconUrl);
        if (notification == null) {
            notification = new DownloadNotification(FusionSdkState.appContext, info);
            notifications.put(info.iconUrl, notification);
        }
        return notification;
    }

    public List<DownloadCallback> getCallbacks(AdAppInfo info) {
        List<DownloadCallback> callbacks = callbackRegistry.callbacks.get(AdSdkUtils.buildDownloadKey(info.iconUrl));
        // An unknown package gives an empty, immutable list, never null.
        return callbacks != null ? callbacks : Collections.<DownloadCallback>emptyList();
    }

    /** Hears the notification's button (view_type 2) and body (1): install, pause or resume. */
    public synchronized void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AdAppInfo info = (AdAppInfo) intent.getSerializableExtra("bean");
                if (info == null) {
                    return;
                }
                DownloadJob task = getTask(info);
                DownloadStatus status = AdSdkUtils.getDownloadStatus(task);
                if (status == DownloadStatus.COMPLETED) {
                    install(task);
                } else if (intent.getIntExtra("view_type", 0) == 2) {
                    if (status == DownloadStatus.RUNNING || status == DownloadStatus.PENDING) {
                        pauseDownload(info);
                    } else {
                        resume(info);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("notification_download_click");
        // From API 33 this call takes an export flag. NOT_EXPORTED limits senders to this app.
        if (Build.VERSION.SDK_INT >= 33) {
            FusionSdkState.appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            FusionSdkState.appContext.registerReceiver(receiver, filter);
        }
    }
}
