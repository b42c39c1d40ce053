package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;

public class ContextHostView extends VideoAdView {

    public ViewExposureTracker visibilityTracker;

    public ContextHostView(@NonNull Context context) {
        super(context);
    }

}
