package com.pelvavik.plugin;

/**
 * Hears an own ad's confirm and download dialogs open and close.
 */
public interface AdDialogStatusListener {
    /**
     * Called as a dialog opens; onDialogClose is called as it closes.
     */
    boolean onDialogShow();

    boolean onDialogClose();
}
