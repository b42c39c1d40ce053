package com.pelvavik.plugin;

import android.content.Context;

/**
 * Adds no behaviour beyond ContextWrapperBase.
 */
public class ContextWrapperView extends ContextWrapperBase {

    public ContextWrapperView(Context context) {
        super(context);
    }

}
