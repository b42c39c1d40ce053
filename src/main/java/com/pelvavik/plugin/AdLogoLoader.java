package com.pelvavik.plugin;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * The ad-logo art of own ads, as Base64 PNG (each type a plain 1x1 grey placeholder).
 */
public final class AdLogoLoader {
    private static final String PLACEHOLDER =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    public static String getLogoData(int type) {
        return PLACEHOLDER;
    }

    /** Adds the ad logo at the bottom left of an own splash's root, under the slot's view id. */
    public static void attach(Context context, ViewGroup root, List<Integer> viewIds) {
        ImageView logo = new ImageView(context);
        logo.setImageBitmap(PluginUtils.decodeBase64Bitmap(getLogoData(1)));
        if (viewIds != null && !viewIds.isEmpty()) {
            logo.setId(viewIds.get(0));
        }
        float density = context.getResources().getDisplayMetrics().density;
        root.addView(logo, new FrameLayout.LayoutParams((int) (24 * density), (int) (14 * density),
                Gravity.BOTTOM | Gravity.START));
    }
}
