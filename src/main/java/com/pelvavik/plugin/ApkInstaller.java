/*
 * Opens the system installer for a downloaded APK and records when, and for which package, the
 * install began. installApk takes the package name from the APK itself when none is given, then
 * starts an ACTION_VIEW intent typed as a package archive, swallowing any failure. Holder.INSTANCE
 * is one shared instance, so its fields describe the latest call.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.content.FusionFileProvider;

import java.io.File;

public class ApkInstaller {

    /**
     * Uptime from SystemClock.elapsedRealtime, so wall-clock changes do not affect it.
     */
    public long startTime = 0;
    public String packageName;
    public SystemApkDownloadCallback installer;

    public static class Holder {

        public static ApkInstaller INSTANCE = new ApkInstaller();
    }

    public void installApk(File file, String packageName) {

        startTime = SystemClock.elapsedRealtime();
        this.packageName = packageName;
        Context context = FusionSdkState.appContext;
        if (TextUtils.isEmpty(packageName)) {
            if (file != null) {
                this.packageName = AdSdkUtils.getApkPackageName(context, file.getPath());
            }
        }


        try {
            // A missing file, or a path not ending in ".apk", launches nothing.
            if (file != null && file.exists() && file.getPath().endsWith(".apk")) {
                Context currentContext = ActivityTracker.getCurrentContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = FusionFileProvider.getUriForFile(currentContext, currentContext.getPackageName() + ".AdxFileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    currentContext.startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    currentContext.startActivity(intent);
                }
            }

    } catch(Exception e) {
        }

    }
}
