package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * Base of the native ads handed to the app: knows its item and the app's download-dialog
 * callback.
 */
public abstract class BaseNativeAd implements NativeAd {
    public AdExtraInfo extraInfo;
    public NativeAd.DownloadDialogCallBack downloadDialogCallBack;
    /** Download state: 0 none, 4 downloading, 32 paused or failed, 16 failed, 8 downloaded, 1 installed. */
    public int status;
    public int progress;

    public void setStatus(int status) {
        this.status = status;
        updateButtonText();
    }

    /** Brings the call-to-action text in line with the status. */
    public void updateButtonText() {
    }

    public void destroy() {
        downloadDialogCallBack = null;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public NativeAd.DownloadDialogCallBack getDownloadDialogCallBack() {
        return downloadDialogCallBack;
    }
}
