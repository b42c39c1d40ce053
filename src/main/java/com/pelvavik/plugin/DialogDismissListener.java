package com.pelvavik.plugin;

import android.content.DialogInterface;

/**
 * The confirm dialog's closing, passed on through a DialogActionWrapper.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogActionWrapper wrapper;

    public DialogDismissListener(DialogActionWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A button click also dismisses the dialog, so this can follow onConfirm or onCancel.
        wrapper.onDismiss();
    }
}
