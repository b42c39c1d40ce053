package com.pelvavik.plugin;

import android.graphics.Rect;
import android.view.View;

/**
 * Runs once an ContainerLifecycleView is attached: tells its listener when the ad container holding it
 * is on screen, looking again every 500 ms while it is attached and hidden.
 */
public class ViewVisibilityTask implements Runnable {
    public final ViewLifecycleListener handler;
    public final ContainerLifecycleView view;

    public ViewVisibilityTask(ViewLifecycleListener handler, ContainerLifecycleView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.attachState != 1 || view.lifecycleListener != handler) {
            return;
        }
        View container = (View) view.getParent();
        if (container != null && container.isShown() && container.getGlobalVisibleRect(new Rect())) {
            handler.onViewVisible(container);
        } else {
            view.postDelayed(this, 500);
        }
    }
}
