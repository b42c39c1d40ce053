package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

    /** Puts the logo of each given type at the container's bottom end corner. */
    public static void attach(Context context, ViewGroup container, List<Integer> types) {
        if (types == null) {
            return;
        }
        for (Integer type : types) {
            ImageView logo = new ImageView(context);
            logo.setImageBitmap(PluginUtils.decodeBase64Bitmap(getLogoData(type)));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(48, 24);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            container.addView(logo, params);
        }
    }
}
