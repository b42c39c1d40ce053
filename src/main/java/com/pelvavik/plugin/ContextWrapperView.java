package com.pelvavik.plugin;

import android.content.Context;

/**
 * Adds no behaviour beyond RoundedCardLayout.
 */
public class ContextWrapperView extends RoundedCardLayout {

    public ContextWrapperView(Context context) {
        super(context);
    }

}
