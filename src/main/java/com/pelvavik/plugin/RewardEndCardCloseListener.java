/*
 * Click handler that tells the reward listener for the controller's adKey that the ad closed,
 * closes the event tracker if there is one, and finishes the activity.
 */
package com.pelvavik.plugin;

import android.view.View;

/** The end card's close button: the ad closes and its screen finishes. */
public class RewardEndCardCloseListener implements View.OnClickListener {
    public final RewardVideoController controller;

    public RewardEndCardCloseListener(RewardVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        AdEventListener listener = AdSdkUtils.getRewardListener(controller.adKey);
        if (listener != null) {
            listener.onAdClosed();
        }
        if (controller.listenerHolder != null && controller.listenerHolder.eventTracker != null) {
            controller.listenerHolder.eventTracker.close();
        }
        // Finish runs last and unconditionally, so the screen closes even when no listener is
        // registered.
        controller.activity.finish();
    }
}
