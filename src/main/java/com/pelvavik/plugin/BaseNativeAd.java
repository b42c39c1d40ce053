package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * Base of the native ads handed to the app: knows its item and the app's download-dialog
 * callback.
 */
public abstract class BaseNativeAd implements NativeAd {
    public AdExtraInfo extraInfo;
    public NativeAd.DownloadDialogCallBack downloadDialogCallBack;

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public NativeAd.DownloadDialogCallBack getDownloadDialogCallBack() {
        return downloadDialogCallBack;
    }
}
