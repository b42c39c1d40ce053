package com.pelvavik.plugin;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * Passes the dialog's answer to the network's confirm callback; a dialog dismissed without an
 * answer counts as cancelled.
 */
public class GdtConfirmDialogListener implements ConfirmDialogListener {
    public final DownloadConfirmCallBack callback;
    /**
     * Set by either answer, so a dismiss that follows an answer does not cancel as well.
     */
    public boolean answered;

    public GdtConfirmDialogListener(DownloadConfirmCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        answered = true;
        callback.onCancel();
    }

    @Override
    public void onConfirm() {
        answered = true;
        callback.onConfirm();
    }

    @Override
    public void onDismiss() {
        if (!answered) {
            onCancel();
        }
    }
}
