package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The logo shown on a native ad: a plain mark in its network's colour.
 */
public class AdLogoLoader {

    public static Bitmap loadLogo(AdSlotConfig slot) {
        int platform = slot == null ? 0 : slot.sourceType;
        Bitmap logo = Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.HSVToColor(new float[]{(platform * 37) % 360, 0.6f, 0.8f}));
        return logo;
    }
}
