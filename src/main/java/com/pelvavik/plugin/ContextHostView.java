package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;

public class ContextHostView extends HostFrameLayout {

    public ViewExposureTracker frameHost;

    public ContextHostView(@NonNull Context context) {
        super(context);
    }

}
