/*
 * Routes a click on the dialog's positive button to the wrapper's onConfirm, which calls the
 * action's onPositive with the clicked view when an action is set.
 */
package com.pelvavik.plugin;

import android.content.DialogInterface;

/**
 * The confirm dialog's positive button, answered through a DialogActionWrapper.
 */
public class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final DialogActionWrapper wrapper;

    public DialogPositiveListener(DialogActionWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        wrapper.onConfirm();
    }
}
