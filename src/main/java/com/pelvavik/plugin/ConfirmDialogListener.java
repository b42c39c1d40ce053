/*
 * Callbacks through which a dialog reports a confirm, a cancel or its dismissal.
 */
package com.pelvavik.plugin;

public interface ConfirmDialogListener {
    void onCancel();

    void onConfirm();

    void onDismiss();
}
