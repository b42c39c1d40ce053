package com.pelvavik.plugin;

import android.content.Context;

/**
 * Adds no behaviour beyond RoundedCardLayout.
 */
public class AdCardView extends RoundedCardLayout {

    /**
     * Only a context is needed; RoundedCardLayout's behaviour stays unchanged.
     */
    public AdCardView(Context context) {
        super(context);
    }

}
