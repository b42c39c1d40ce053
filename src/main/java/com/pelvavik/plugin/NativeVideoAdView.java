package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;

public class NativeVideoAdView extends VideoAdView {

    /**
     * Null until assigned from outside this class.
     */
    public ViewExposureTracker visibilityTracker;

    public NativeVideoAdView(@NonNull Context context) {
        super(context);
    }

}
