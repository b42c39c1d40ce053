/*
 * A BaseView subclass with no behavior of its own; the two-argument constructor passes
 * defStyleAttr 0.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.AttributeSet;

public class OverlayView extends BaseView {
    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
