package com.pelvavik.plugin;

import android.view.View;

/** A tap on the own reward's video: the ad's click (landing page, deep link or download). */
public class RewardVideoClickListener implements View.OnClickListener {
    public final RewardVideoController controller;

    public RewardVideoClickListener(RewardVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        ListenerHolder holder = controller.listenerHolder;
        // With no holder or handler the tap is ignored.
        if (holder != null && holder.clickHandler != null) {
            holder.clickHandler.handleAdClick(view, controller.slotConfig);
        }
    }
}
