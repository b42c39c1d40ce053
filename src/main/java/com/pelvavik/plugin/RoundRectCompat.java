/*
 * Holds one shared, replaceable renderer that callers set and then use to draw a rounded rectangle
 * on a canvas.
 */
package com.pelvavik.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The renderer that draws rounded rectangles.
 */
public class RoundRectCompat {
    public static Renderer renderer;

    public interface Renderer {
        void draw(Canvas canvas, RectF rect, float radius, Paint paint);
    }
}
