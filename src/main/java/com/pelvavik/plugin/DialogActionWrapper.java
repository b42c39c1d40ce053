package com.pelvavik.plugin;

/**
 * Hands a dialog's answer to the click's ActionCallback with the view that was clicked (confirm:
 * positive, cancel: negative), and its closing to the helper's AdDialogStatusListener.
 */
public class DialogActionWrapper implements ConfirmDialogListener {
    public final AdDialogHelper helper;
    public final AdDialogHelper.ActionCallback action;

    public DialogActionWrapper(AdDialogHelper helper, AdDialogHelper.ActionCallback action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        if (action != null) {
            // Whatever viewRef.get() returns, null included, is passed on unchanged.
            action.onPositive(action.viewRef.get());
        }
    }

    @Override
    public void onCancel() {
        if (action != null) {
            action.onNegative(action.viewRef.get());
        }
    }

    @Override
    public void onDismiss() {
        // The dismiss goes to the helper, not to the action, so it is heard even when action is
        // null.
        if (helper.callback != null) {
            helper.callback.onDialogClose();
        }
    }
}
