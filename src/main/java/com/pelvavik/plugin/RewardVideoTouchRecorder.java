package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;

/** Records where a touch on the own reward's video went down and up, for its click report. */
public class RewardVideoTouchRecorder implements TouchEventListener {
    /**
     * Used only to reach its eventRecorder.
     */
    public final RewardVideoController controller;

    public RewardVideoTouchRecorder(RewardVideoController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouchPosition(MotionEvent event, View view) {
        controller.eventRecorder.record(event, view);
        // Returning false leaves the touch unconsumed, so the video's own click handling still
        // runs.
        return false;
    }
}
