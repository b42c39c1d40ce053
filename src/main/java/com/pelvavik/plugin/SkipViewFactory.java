/*
 * Builds the skip control of an own splash: a rounded, half-transparent black frame holding a
 * white centered label, with RelativeLayout params that pin it to the parent's top right. It
 * returns three views: the frame twice, as the container and as the click target, then the label
 * for the text.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The skip control of an own splash: its container (placed top right), the click target and the
 * label.
 */
public class SkipViewFactory {
    public static View[] createSkipViews(Context context, OwnAdData adData) {
        // Sizes given in dp are multiplied by density into pixels; e.g. the 16dp margins are 48px
        // at density 3, and the 14dp corner radius is 42px.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        // 0x80000000 is black at half alpha in ARGB.
        background.setColor(0x80000000);
        background.setCornerRadius(14 * density);
        frame.setBackground(background);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = params.rightMargin = (int) (16 * density);
        frame.setLayoutParams(params);
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(14);
        label.setGravity(Gravity.CENTER);
        label.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
        frame.addView(label);
        return new View[]{frame, frame, label};
    }
}
