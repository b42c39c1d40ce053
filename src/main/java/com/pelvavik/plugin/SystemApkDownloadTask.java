/*
 * Runs one APK download through the system DownloadManager and follows it to its end. start queues
 * the URL, registers this object for the download-complete broadcast and tells the listener the
 * download has started. onReceive picks out the broadcast for its own download, unregisters, and
 * resolves the downloaded file's Uri. It then either reports failure, or reports completion and
 * hands the file to the installer. The listener may be null at any step.
 */
package com.pelvavik.plugin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * One APK download on the system DownloadManager (shells older than 29248): the listener hears
 * its start and its end, and a completed APK goes to the system installer.
 */
@Deprecated
public class SystemApkDownloadTask extends BroadcastReceiver {
    public final Context context;
    public WeakReference<Object> ownerRef;
    public SystemApkDownloadCallback listener;
    public String targetPackage;
    public String sessionId;
    public String traceId;
    public String url;
    /**
     * Stays -1 until start gets an id from the enqueue call, and stays -1 when that call fails;
     * onReceive compares each broadcast's id with it.
     */
    public long downloadId = -1L;

    public SystemApkDownloadTask(Context context) {
        this.context = context;
    }

    public void start(String url) {
        this.url = url;
        downloadId = AdSdkUtils.enqueueDownload(context, url, targetPackage, null);
        // A -1 id means nothing was queued: the listener hears only the failure and no receiver is
        // registered, so onReceive never runs for this task.
        if (downloadId == -1L) {
            if (listener != null) {
                listener.onDownloadFail(url);
            }
            return;
        }
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From SDK 33 registering takes an export flag; the completion broadcast comes from the
        // system's download service, outside this app, so the receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        if (listener != null) {
            listener.onDownloadStart(url);
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The completion action is broadcast for every finished download, so a broadcast whose id
        // differs from this task's is ignored; a missing id reads as -1.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
            return;
        }
        // Unregistered on the first matching broadcast, before the Uri is looked up, so both the
        // failure path and the success path leave no receiver registered.
        context.unregisterReceiver(this);
        Uri uri = AdSdkUtils.getDownloadedApkUri(context, downloadId);
        if (uri == null) {
            if (listener != null) {
                listener.onDownloadFail(url);
            }
            return;
        }
        // The listener hears completion before the installer is launched with the same Uri.
        if (listener != null) {
            listener.onDownloadComplete(url, uri);
        }
        AdSdkUtils.installApk(context, uri);
    }
}
