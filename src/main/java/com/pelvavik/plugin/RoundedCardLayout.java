/*
 * A FrameLayout that uses its own GradientDrawable as background and clips children to its
 * outline, so the drawable's corner radius rounds both the background and the content. The
 * elevation, radius and color setters just forward to the view or the drawable.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/**
 * A card: a frame on a raised background with rounded corners.
 */
public class RoundedCardLayout extends FrameLayout {
    public final GradientDrawable background = new GradientDrawable();

    public RoundedCardLayout(Context context) {
        super(context);
        setBackground(background);
        setClipToOutline(true);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }
}
