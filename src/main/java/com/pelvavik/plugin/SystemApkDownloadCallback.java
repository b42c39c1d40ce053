package com.pelvavik.plugin;

import android.net.Uri;

@Deprecated
public interface SystemApkDownloadCallback {
    void onDownloadStart(String url);

    /**
     * From SystemApkDownloadTask, uri is never null; a null URI becomes onDownloadFail instead.
     */
    void onDownloadComplete(String downloadUrl, Uri uri);

    void onDownloadFail(String downloadUrl);
}
