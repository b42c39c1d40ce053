package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;

/** Records where a touch on the own reward's video went down and up, for its click report. */
public class DispatchListener implements TouchEventListener {
    public final RewardVideoController controller;

    public DispatchListener(RewardVideoController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouchPosition(MotionEvent event, View view) {
        EventCounter record = controller.eventRecorder;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            record.downX = event.getX();
            record.downY = event.getY();
            record.width = view.getWidth();
            record.height = view.getHeight();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            record.upX = event.getX();
            record.upY = event.getY();
        }
        return false;
    }
}
