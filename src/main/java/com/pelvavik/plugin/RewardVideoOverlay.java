/*
 * Builds the views layered over the own reward video's player: white labels on translucent
 * backgrounds for the countdown, a close mark and the ad label. It also builds a dimmed end card
 * that starts invisible and holds a centered message and a top-end close button. That button
 * forwards its taps to whatever endListener holds at tap time, so the listener may be set after
 * construction. The sound flag is only stored here for other code to read.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay of the own reward's player screen: the countdown, a close button, the ad label and
 * the end card (with its close button, heard by endListener).
 */
public class RewardVideoOverlay implements AdEventMarker {
    public final TextView countdownView;
    public final TextView closeView;
    public final TextView logoView;
    public final FrameLayout endView;
    public View.OnClickListener endListener;
    public boolean soundEnabled;

    public RewardVideoOverlay(Activity activity) {
        countdownView = label(activity, "", 40);
        closeView = label(activity, "\u00d7", 40);
        logoView = label(activity, "AD", 28);
        endView = new FrameLayout(activity);
        // Alpha 160 of 255 dims the video behind the end card more than the labels' 120 does.
        endView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        endView.setVisibility(View.INVISIBLE);
        TextView done = label(activity, "Reward earned", 56);
        endView.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("\u00d7");
        // The button reads endListener when tapped, not when built, so while it is null a tap does
        // nothing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endListener != null) {
                    endListener.onClick(v);
                }
            }
        });
        endView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    static TextView label(Activity activity, String text, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Sizes are passed doubled and halved into sp, e.g. 40 gives the countdown 20sp and 56
        // gives the end message 28sp.
        view.setTextSize(size / 2f);
        view.setBackgroundColor(Color.argb(120, 0, 0, 0));
        // Padding is in raw pixels and is not scaled by screen density.
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }
}
