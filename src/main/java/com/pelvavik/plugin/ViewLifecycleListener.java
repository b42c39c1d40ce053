package com.pelvavik.plugin;

import android.view.View;

/**
 * Hears the ContainerLifecycleView of a bound ad: on screen (ViewVisibilityTask) and detached.
 */
public interface ViewLifecycleListener {
    void onViewVisible(View view);

    void unbindView(View view);
}
