package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sees each touch a view dispatches; returning true consumes it.
 */
public interface TouchEventListener {
    /**
     * Returning false lets the view go on handling the event.
     */
    boolean onTouchPosition(MotionEvent event, View view);
}
