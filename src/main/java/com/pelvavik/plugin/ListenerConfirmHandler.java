package com.pelvavik.plugin;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * A GDT download-confirm listener for one native ad: confirms through AdSdkUtils and tells the
 * ad's dialog callback when the dialog closes.
 */
public final class ListenerConfirmHandler implements DownloadConfirmListener {
    public final ConfirmListener listener;
    /** The last confirmation asked: AdSdkUtils.confirmDownload holds it only weakly while it fetches. */
    public DownloadConfirmWrapper pending;

    public ListenerConfirmHandler(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int type, String url, DownloadConfirmCallBack callback) {
        // A listener that is not a BaseNativeAd gives the wrapper a null ad.
        BaseNativeAd ad = listener instanceof BaseNativeAd ? (BaseNativeAd) listener : null;
        // Each call replaces the previous pending wrapper, so only the latest one keeps a strong
        // reference.
        pending = new DownloadConfirmWrapper(callback, ad);
        AdSdkUtils.confirmDownload(activity, url, pending);
    }
}
