package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Loads the image at url into an ImageView, off the main thread.
 */
public class ImageLoader {
    public final Context context;
    public String url;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void load(final ImageView view) {
        final String source = url;
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest2 request = null;
                try {
                    request = HttpRequest2.create(source).prepare();
                    final Bitmap bitmap;
                    try (InputStream in = request.getConnection().getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap != null) {
                        PluginUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ignored) {
                } finally {
                    if (request != null && request.getConnection() != null) {
                        request.getConnection().disconnect();
                    }
                }
            }
        });
    }
}
