package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch behind an own ad's click, with the extra click data for the report.
 */
public class ClickInfo extends TouchRecord {
    public String getExtra() {
        return null;
    }

    /** Records where a touch on the view went down (with the view's size) and up. */
    public void record(MotionEvent event, View view) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Size taken at touch-down; the coordinates are relative to the view.
            width = view.getWidth();
            height = view.getHeight();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
        }
    }
}
