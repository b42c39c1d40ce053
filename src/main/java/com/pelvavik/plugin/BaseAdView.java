package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the plug-in's ad views: a frame holding the ad's content.
 */
public class BaseAdView extends FrameLayout {
    /**
     * Built in code only; there is no constructor for XML inflation.
     */
    public BaseAdView(Context context) {
        super(context);
    }
}
