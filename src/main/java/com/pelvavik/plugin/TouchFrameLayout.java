/*
 * Lets a TouchEventListener see each touch event before the frame dispatches it, and take it over.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchFrameLayout extends FrameLayout {

    public TouchEventListener dispatchListener;

    public TouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true return consumes the event, so neither the children nor the frame's own handling
        // get it; with no listener, dispatch is unchanged.
        if (dispatchListener != null && dispatchListener.onTouchPosition(ev, this)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchListener(TouchEventListener listener) {
        dispatchListener = listener;
    }
}
