/*
 * A plain View subclass that passes the context, attributes and default style straight to View.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the plug-in's plain views.
 */
public class BaseView extends View {
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
