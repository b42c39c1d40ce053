/*
 * Lays the reward video's overlay onto the player's root view: the end card across the whole root,
 * then the countdown and close views in its top right corner, each with a 24 pixel margin.
 */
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
        // An end card that already has a parent means the overlay was added before, so this check
        // keeps a second run from adding it again, which Android rejects.
        if (overlay == null || root == null || overlay.endView.getParent() != null) {
            return;
        }
        // The end card goes in first so that the corner views, added after it, draw above it.
        root.addView(overlay.endView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (android.view.View corner : new android.view.View[]{overlay.countdownView, overlay.closeView}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(24, 24, 24, 24);
            root.addView(corner, params);
        }
    }
}
