package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;

/**
 * On an own ad's clickable views: records where a touch went down and up, and the view's size,
 * for the click that follows.
 */
public abstract class TouchClickListener implements View.OnTouchListener, View.OnClickListener {
    public final ClickInfo clickInfo;

    public TouchClickListener(ClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view still clicks and onClick runs
        // after the record.
        clickInfo.record(event, view);
        return false;
    }
}
