/*
 * Passes the ad library's download confirmation request, with its activity and URL, to
 * AdSdkUtils.confirmDownload, wrapping the library's callback; the type argument is dropped.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Forwards download confirmation requests.
 */
public final class DownloadConfirmHandler implements DownloadConfirmListener {
    @Override
    public void onDownloadConfirm(Activity activity, int type, String downloadUrl,
                                  DownloadConfirmCallBack callback) {
        AdSdkUtils.confirmDownload(activity, downloadUrl, new DownloadConfirmWrapper(callback));
    }
}
