/*
 * Relays window attach and detach events of a zero-sized view to a ViewLifecycleListener.
 * attachState records the last event: 0 before any, 1 after attach and -1 after detach.
 * setViewLifeCycleListener replays that state to a listener set late, so a listener gets the same
 * call whether it was set before or after the event. State changes and listener calls go through
 * ErrorMapper.runOnMain.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ContainerLifecycleView extends View {
    
    public int attachState;
    public ViewLifecycleListener lifecycleListener;
    
    public ContainerLifecycleView(Context context) {
        super(context);
        // A 0 by 0 size keeps the view from taking space in its parent.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        attachState = 0;
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ErrorMapper.runOnMain(new Runnable() {
            @Override
            public void run() {
                attachState = 1;
                if (lifecycleListener != null) {
                    // The visibility task is posted to the view's queue, so it runs later rather
                    // than within this call.
                    ContainerLifecycleView.this.post(new ViewVisibilityTask(lifecycleListener, ContainerLifecycleView.this));
                }
            }
        });
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ErrorMapper.runOnMain(new Runnable() {
            @Override
            public void run() {
                attachState = -1;
                if (lifecycleListener != null) {
                    lifecycleListener.unbindView(ContainerLifecycleView.this);
                }
            }
        });
    }
    
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }
    
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
    
    public void setViewLifeCycleListener(final ViewLifecycleListener listener) {
        ErrorMapper.runOnMain(new Runnable() {
            @Override
            public void run() {
                lifecycleListener = listener;
                // With attachState still 0 nothing is replayed; the listener waits for the next
                // attach or detach.
                if (attachState == 1) {
                    if (listener != null) {
                        ContainerLifecycleView.this.post(new ViewVisibilityTask(listener, ContainerLifecycleView.this));
                    }
                } else if (attachState == -1 && listener != null) {
                    listener.unbindView(ContainerLifecycleView.this);
                }
            }
        });
    }
}
