package com.pelvavik.plugin;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class LastTouchTracker extends LastTouch implements TouchTracker, TouchEventListener, ViewGroup.OnHierarchyChangeListener {

    @Override
    public boolean onTouchPosition(MotionEvent event, View view) {
        if (event != null) {
            // Both pairs come from getX and getY, so rawX equals touchX and rawY equals touchY.
            touchX = rawX = event.getX();
            touchY = rawY = event.getY();
            recordViewSize(view);
        }
        // Returns false, so the event is not consumed here.
        return false;
    }

    /**
     * 子 view 被移除时，若父 view 为 TouchFrameLayout，则将其从它的父布局中移除
     * @param parent
     * @param child
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
        if(parent!=null&&parent instanceof TouchFrameLayout){
            PluginUtils.removeFromParent(parent);
        }
    }
    @Override
    public void onChildViewAdded(View parent, View child) {

    }
}
