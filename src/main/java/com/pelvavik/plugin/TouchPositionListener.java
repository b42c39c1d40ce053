package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录触摸坐标
 */
public class TouchPositionListener implements TouchEventListener {

    public final LastTouch target;

    public TouchPositionListener(LastTouch target) {
        this.target = target;
    }

    @Override
    public boolean onTouchPosition(MotionEvent event, View view) {
        if (event != null) {
            this.target.touchX = event.getX();
            this.target.touchY = event.getY();
        }
        return false;
    }

}
