package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class DownloadConfirmWrapper implements DownloadConfirmCallBack {

    public DownloadConfirmWrapper(DownloadConfirmCallBack source) {
        this.delegate = source;
    }

    public final DownloadConfirmCallBack delegate;
    public NativeAd.DownloadDialogCallBack dialogCallBack;
    public boolean skipDialog = false;

    @Override
    public void onCancel() {
        if (delegate != null) {
            delegate.onCancel();
        }
        if (dialogCallBack != null) {
            if (!skipDialog) {
                dialogCallBack.onDownloadDialogClose();
            }
        }
    }

    @Override
    public void onConfirm() {
        if (delegate != null) {
            delegate.onConfirm();
        }
        if (dialogCallBack != null) {
            if (!skipDialog) {
                dialogCallBack.onDownloadDialogClose();
            }
        }
    }

    public DownloadConfirmWrapper(DownloadConfirmCallBack source, BaseNativeAd base) {
        this.delegate = source;
        this.skipDialog = FusionSdkState.isPermissionGranted();
        if (base != null) {
            dialogCallBack = base.getDownloadDialogCallBack();
        }
    }
}
