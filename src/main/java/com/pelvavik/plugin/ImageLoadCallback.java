package com.pelvavik.plugin;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** The own reward's cover was fetched (or not): it fills the background, and the video loads next. */
public class ImageLoadCallback implements BooleanCallback {
    public final RewardVideoController controller;
    public final Activity activity;

    public ImageLoadCallback(RewardVideoController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean loaded) {
        // The cover also fills the background, once ImageLoader has set it (right after this).
        controller.coverView.post(new Runnable() {
            @Override
            public void run() {
                // The background is set only from a bitmap drawable; on a failed load or a
                // different drawable it keeps what it had.
                if (loaded && controller.backgroundImage != null && ((ImageView) controller.coverView).getDrawable() instanceof BitmapDrawable) {
                    controller.backgroundImage.setImageBitmap(((BitmapDrawable) ((ImageView) controller.coverView).getDrawable()).getBitmap());
                }
            }
        });
        // The player starts whether or not the cover loaded, so a missing cover never blocks the
        // video.
        new PlayerInitRunnable(controller, activity).run();
    }
}
