package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The logo shown on a native ad: for a network's ad a plain mark in its network's colour; the
 * ad-logo art of own ads as Base64 PNG (each type a plain 1x1 grey placeholder).
 */
public final class AdLogoLoader {
    private static final String PLACEHOLDER =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    public static String getLogoData(int type) {
        return PLACEHOLDER;
    }

    public static Bitmap loadLogo(AdSlotConfig slot) {
        int platform = slot == null ? 0 : slot.sourceType;
        Bitmap logo = Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.HSVToColor(new float[]{(platform * 37) % 360, 0.6f, 0.8f}));
        return logo;
    }
}
