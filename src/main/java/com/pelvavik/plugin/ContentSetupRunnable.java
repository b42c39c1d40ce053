package com.pelvavik.plugin;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** Puts the overlay (countdown, close button, end card) over the laid-out player screen. */
public class ContentSetupRunnable implements Runnable {
    public final RewardVideoController controller;

    public ContentSetupRunnable(RewardVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        RewardVideoOverlay overlay = (RewardVideoOverlay) controller.overlay;
        ViewGroup root = (ViewGroup) controller.rootView;
        if (overlay == null || root == null || overlay.endView.getParent() != null) {
            return;
        }
        root.addView(overlay.endView, new RelativeLayout.LayoutParams(-1, -1));
        for (android.view.View corner : new android.view.View[]{overlay.countdownView, overlay.closeView}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(24, 24, 24, 24);
            root.addView(corner, params);
        }
    }
}
