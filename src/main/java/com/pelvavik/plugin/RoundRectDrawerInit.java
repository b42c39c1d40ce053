package com.pelvavik.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectDrawerInit extends RendererInitializer {
    @Override
    public void initRenderer() {
        RoundRectCompat.renderer = new RoundRectCompat.Renderer() {
            @Override
            public void draw(Canvas canvas, RectF rect, float radius, Paint paint) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
