package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * The logo shown on a native ad: for a network's ad a plain mark in its network's colour; the
 * ad-logo art of own ads as Base64 PNG (each type a plain 1x1 grey placeholder).
 */
public final class AdLogoLoader {
    private static final String PLACEHOLDER =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    /**
     * Every type gets the same data; the argument is not consulted.
     */
    public static String getLogoData(int type) {
        return PLACEHOLDER;
    }

    public static Bitmap loadLogo(AdSlotConfig slot) {
        int platform = slot == null ? 0 : slot.sourceType;
        // The hue steps by 37 degrees per platform: source type 3 gives 111, and 10 gives 370 %
        // 360 = 10. A null slot takes hue 0.
        Bitmap logo = Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.HSVToColor(new float[]{(platform * 37) % 360, 0.6f, 0.8f}));
        return logo;
    }

    /** Adds the ad logo at the bottom left of an own splash's root, under the slot's view id. */
    public static void attach(Context context, ViewGroup root, List<Integer> viewIds) {
        ImageView logo = new ImageView(context);
        logo.setImageBitmap(PluginUtils.decodeBase64Bitmap(getLogoData(1)));
        // Without view ids the logo has no id.
        if (viewIds != null && !viewIds.isEmpty()) {
            logo.setId(viewIds.get(0));
        }
        float density = context.getResources().getDisplayMetrics().density;
        // 24 by 14 dp, which is 48 by 28 pixels at density 2.0; the casts truncate fractions
        // toward zero.
        root.addView(logo, new FrameLayout.LayoutParams((int) (24 * density), (int) (14 * density),
                Gravity.BOTTOM | Gravity.START));
    }
}
