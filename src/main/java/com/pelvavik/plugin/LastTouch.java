package com.pelvavik.plugin;

import android.view.View;

/**
 * The last touch on an ad: its point, and the size of the view it landed on.
 */
public class LastTouch {
    public float touchX;
    public float touchY;
    public float rawX;
    public float rawY;
    public int width;
    public int height;

    /**
     * A null view keeps the previously recorded size.
     */
    public void recordViewSize(View view) {
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
        }
    }
}
