package com.pelvavik.plugin;

import android.app.Activity;

/** Loads the own reward's video (through the media cache) while its screen is open. */
public class PlayerInitRunnable implements Runnable {
    public final RewardVideoController controller;
    public final Activity activity;

    public PlayerInitRunnable(RewardVideoController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked when the runnable runs, because the activity may finish or the player be cleared
        // after it was posted.
        if (!activity.isFinishing() && controller.player != null) {
            controller.player.load();
        }
    }
}
