/*
 * Frame view that sizes itself to the ratioWidth:ratioHeight ratio from whichever side is given
 * exactly, and always asks for its parent's full width.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 保持宽高比
 */

public class AspectRatioView extends BaseAdView {

    public float ratioWidth;
    public float ratioHeight;

    public AspectRatioView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        // An exact width drives the height: width 1080 with a ratio of 16:9 gives round(0.5625 ×
        // 1080) = round(607.5) = 608. Both ratio fields must be set to nonzero values before
        // measuring.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = specWidthSize;
            height = Math.round((ratioHeight / ratioWidth) * width);
            widthMode = MeasureSpec.EXACTLY;
            heightMode = MeasureSpec.EXACTLY;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = specHeightSize;
            width = Math.round((ratioWidth / ratioHeight) * height);
            widthMode = MeasureSpec.EXACTLY;
            heightMode = MeasureSpec.EXACTLY;
        } else {
            // When neither side is exact, the spec sizes and modes pass through unchanged and no
            // ratio applies.
            width = specWidthSize;
            height = specHeightSize;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Width is forced to MATCH_PARENT on every call, overwriting whatever the caller set.
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        super.setLayoutParams(params);
    }
}
