/*
 * Routes a click on the dialog's negative button to the wrapper's onCancel, which calls the
 * action's onNegative with the clicked view when an action is set.
 */
package com.pelvavik.plugin;

import android.content.DialogInterface;

/**
 * The confirm dialog's negative button, answered through a DialogActionWrapper.
 */
public class DialogNegativeListener implements DialogInterface.OnClickListener {
    public final DialogActionWrapper wrapper;

    public DialogNegativeListener(DialogActionWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        wrapper.onCancel();
    }
}
