/*
 * Builds a new frame holding an ImageView that fills it and crops to center, then loads the url
 * into that image through ImageLoader. The constructor's callback is handed on as the loader's
 * loaded callback. Each render replaces imageFrame.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Builds the frame of an own ad's image; the callback hears whether the image loaded.
 */
public class NativeImageRenderer {
    public final Context context;
    public final BooleanCallback callback;
    public FrameLayout imageFrame;

    public NativeImageRenderer(Context context, BooleanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void render(ViewGroup container, String url) {
        imageFrame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageFrame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader loader = new ImageLoader(context);
        loader.url = url;
        // The callback is attached before load starts, so it is in place whenever the loader
        // reports.
        loader.loadedCallback = callback;
        loader.load(image);
    }
}
