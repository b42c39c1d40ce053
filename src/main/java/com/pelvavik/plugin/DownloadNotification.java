/*
 * Shows and updates an app download progress notification built on one RemoteViews layout. The
 * constructor builds the notification once, wiring a content intent and a status-button intent as
 * broadcasts. updateProgress and onStateChanged then change the shared RemoteViews and repost the
 * same Notification object. updateProgress stores the total size that onStateChanged reuses to
 * fill the bar on completion, so it is expected to run first. Both update methods do nothing
 * unless bean.isAllowed() is true.
 */
package com.pelvavik.plugin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.ads.notice.FusionNotificationCompat;

import java.util.Locale;
import java.util.UUID;

public class DownloadNotification {

    public Context context;

    public Notification notification;

    public RemoteViews remoteViews;

    public NotificationManager notificationManager;

    public AdAppInfo bean;

    public long totalSize;

    public DownloadNotification(Context context, AdAppInfo bean) {
        // When the controller reports unavailable, the constructor returns before setting any
        // field, leaving bean, context, remoteViews and notification null.
        if (DownloadController.holder.controller.isUnavailable()) {
            return;
        }
        this.bean = bean;
        this.context = context;
        int layoutId = PluginUtils.getAppLayoutResId("adx_notify_download");
        int statusId = PluginUtils.getIdResId("tv_status");
        // Both intents broadcast the same action with only view_type differing: 2 for the status
        // button and 1 for a tap on the notification body.
        PendingIntent statusIntent = createPendingIntent(context, 2);
        PendingIntent contentIntent = createPendingIntent(context, 1);
        remoteViews = new RemoteViews(this.context.getPackageName(), layoutId);
        remoteViews.setOnClickPendingIntent(statusId, statusIntent);
        notificationManager = getNotificationManager();
        int smallIcon = getAppIconResId(context);
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = "ad";
            String id = "FileDownload";
            // The channel id must match the id given to the builder below. On API 26 and later, a
            // notification on a channel that does not exist is not shown.
            NotificationChannel channel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        FusionNotificationCompat.Builder builder = new FusionNotificationCompat.Builder(context, "FileDownload");
        builder.setFullScreenIntent(contentIntent, true);
        builder.setContentIntent(contentIntent);
        builder.setCustomContentView(remoteViews);
        builder.setCustomHeadsUpContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setSmallIcon(smallIcon);
        builder.setWhen(System.currentTimeMillis());
        builder.setGroup("ad");
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setOngoing(false);
        builder.setAutoCancel(false);
        try {
            // Any Throwable from the version query or the style call is swallowed, so the
            // notification is still built, only without the decorated style.
            if (FusionAdSDK.getSdkVersion() >= 29258) {
                builder.setDecoratedCustomViewStyleStyle();
            }
        } catch (Throwable ignored) {

        }
        notification = builder.build();
    }

    public final PendingIntent createPendingIntent(Context context, int type) {
        Intent intent = new Intent("notification_download_click");
        intent.putExtra("bean", bean);
        intent.putExtra("view_type", type);
        // A random request code keeps each PendingIntent distinct, so a later one does not match
        // and reuse an earlier one with different extras.
        int random = UUID.randomUUID().hashCode();
        AdSdkUtils.appendApkSuffix(bean.iconUrl);
        // From API 31 a mutability flag is required, so FLAG_IMMUTABLE is used there and
        // FLAG_UPDATE_CURRENT below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(this.context, random, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, random, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    public void onStateChanged(DownloadJob task) {
        if (!bean.isAllowed()) {
            return;
        }
        int notifyId = task.id;
        DownloadStatus status = AdSdkUtils.getDownloadStatus(task);
        boolean completed = status == DownloadStatus.COMPLETED;
        if (completed) {
            //当广告下载完成后，需要同时将下载进度更新至100%
            String progressDesc = formatSize(totalSize) + "/" + formatSize(totalSize);
            remoteViews.setProgressBar(PluginUtils.getIdResId("pb_percent"), (int) totalSize, (int) totalSize, false);
            remoteViews.setTextViewText(PluginUtils.getIdResId("tv_progress_desc"), progressDesc);
        }
        remoteViews.setTextViewText(PluginUtils.getIdResId("tv_download_status"), completed ? "处理中" : "下载中");
        remoteViews.setTextViewText(PluginUtils.getIdResId("tv_status"), completed ? "立即安装" : "继续下载");
        showNotification(notifyId);
    }

    public final String formatSize(long bytes) {
        String result;
        if (bytes < 1000) {
            result = bytes + " B";
        } else {
            int unit = 1000;
            double value = bytes;
            // exp is the power of 1000 that fits the value. 1500 bytes gives exp 1, prefix 'k' and
            // "1.5 kB", and 2,500,000 gives exp 2 and "2.5 MB". Values under 1000 stay in bytes,
            // as in "999 B".
            int exp = (int) (Math.log(value) / Math.log(unit));
            String pre = ("") + "kMGTPE".charAt(exp - 1);
            result = String.format(Locale.ENGLISH, "%.1f %sB", value / Math.pow(unit, exp), pre);
        }
        return result;
    }

    public void updateProgress(int notifyId, long current, long total) {
        if (!bean.isAllowed()) {
            return;
        }
        totalSize = total;
        String progressDesc = formatSize(current) + "/" + formatSize(total);
        String title = bean.packageName;
        remoteViews.setTextViewText(PluginUtils.getIdResId("tv_title"), title);
        remoteViews.setProgressBar(PluginUtils.getIdResId("pb_percent"), (int) total, (int) current, false);
        remoteViews.setTextViewText(PluginUtils.getIdResId("tv_progress_desc"), progressDesc);
        remoteViews.setTextViewText(PluginUtils.getIdResId("tv_download_status"), "正在下载");
        remoteViews.setTextViewText(PluginUtils.getIdResId("tv_status"), "暂停");

        // The icon loads asynchronously, and the notification is posted only from the bitmap
        // callback. The text and bar changes above therefore appear once that callback runs.
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.url = bean.downloadUrl;
        imageLoader.bitmapCallback = new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(PluginUtils.getIdResId("iv_icon"), bitmap);
                notificationManager.notify(notifyId, notification);
            }
        };
        imageLoader.loadedCallback = new BooleanCallback() {
            @Override
            public void onResult(boolean value) {
                remoteViews.setViewVisibility(PluginUtils.getIdResId("iv_icon"), value ? View.VISIBLE : View.GONE);
                // Exactly one of the two icon views is visible: the loaded icon when the result is
                // true, the other view otherwise.
                remoteViews.setViewVisibility(PluginUtils.getIdResId("iv_icon2"), !value ? View.VISIBLE : View.GONE);
            }
        };
        ImageLoader.load(imageLoader);
    }

    public final void showNotification(int notifyId) {
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(notifyId, notification);
    }

    public NotificationManager getNotificationManager() {
        // Returns the stored manager when set. The constructor calls this before the field is
        // assigned, so that first call asks the system service.
        return notificationManager != null ? notificationManager :
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final int getAppIconResId(Context context) {
        // The result stays 0 if the app's own package info cannot be found.
        int appIconResId = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appIconResId = packageInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return appIconResId;
    }
}
