/*
 * Downloads an image on the shared thread pool and reports back on the main thread. The caller
 * sets url and either callback before load. The URL is read when load is called, while the
 * callbacks are read only when the result is posted. load(ImageView) is the shortcut that shows
 * the bitmap in a view.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Loads the image at url off the main thread; on the main thread, loadedCallback hears whether
 * it loaded and bitmapCallback gets it.
 */
public class ImageLoader {
    public final Context context;
    public String url;
    public BitmapCallback bitmapCallback;
    public BooleanCallback loadedCallback;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void load(final ImageView view) {
        // Replaces any earlier bitmapCallback with one that sets the view's image.
        bitmapCallback = new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        };
        load(this);
    }

    public static void load(final ImageLoader loader) {
        final String source = loader.url;
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpConnection request = null;
                Bitmap loaded = null;
                try {
                    request = HttpConnection.create(source).prepare();
                    try (InputStream in = request.getConnection().getInputStream()) {
                        // decodeStream yields null for data it cannot decode, which is treated
                        // like a failed download.
                        loaded = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception ignored) {
                } finally {
                    // The connection is closed whether or not the download worked.
                    if (request != null && request.getConnection() != null) {
                        request.getConnection().disconnect();
                    }
                }
                final Bitmap bitmap = loaded;
                PluginUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (loader.loadedCallback != null) {
                            // loadedCallback hears false for any failure, and bitmapCallback is
                            // then skipped.
                            loader.loadedCallback.onResult(bitmap != null);
                        }
                        if (bitmap != null && loader.bitmapCallback != null) {
                            loader.bitmapCallback.onBitmapLoaded(bitmap);
                        }
                    }
                });
            }
        });
    }
}
