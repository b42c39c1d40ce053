/*
 * Shows a notice as one long toast, with the title on the first line and the message below it.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the server's notices.
 */
public class ShowHelper {
    public static void show(Context context, String message, String title) {
        Toast.makeText(context, title + "\n" + message, Toast.LENGTH_LONG).show();
    }
}
