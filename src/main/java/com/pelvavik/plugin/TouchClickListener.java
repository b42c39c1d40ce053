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
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            clickInfo.downX = event.getX();
            clickInfo.downY = event.getY();
            clickInfo.width = view.getWidth();
            clickInfo.height = view.getHeight();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            clickInfo.upX = event.getX();
            clickInfo.upY = event.getY();
        }
        return false;
    }
}
