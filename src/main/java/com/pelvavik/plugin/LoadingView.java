package com.pelvavik.plugin;

import android.content.Context;
import android.widget.ProgressBar;

/** The spinner a native video shows while it loads. */
public class LoadingView extends ProgressBar {
    /**
     * Built in code only; no constructor takes layout attributes.
     */
    public LoadingView(Context context) {
        super(context);
    }
}
