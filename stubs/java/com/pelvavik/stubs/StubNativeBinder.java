/*
 * Shared by the ad-network stand-ins: binds a self-render (native) ad to the app's container.
 * Once the container is on screen (attached to a window) the ad counts as shown (reported just
 * after); a tap on one of the click views (the container itself when none is given) is a click.
 * The network stand-in turns these into its own listener calls. Not part of any real SDK.
 */
package com.pelvavik.stubs;

import android.view.View;

import java.util.List;

public final class StubNativeBinder {
    private StubNativeBinder() {
    }

    public static void bind(View container, List<View> clickViews, final Runnable onShown, final Runnable onClicked) {
        final boolean[] shown = {false};
        Runnable show = () -> {
            if (!shown[0]) {
                shown[0] = true;
                StubAdDialog.post(onShown);
            }
        };
        if (container.isAttachedToWindow()) {
            show.run();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        if (clickViews == null || clickViews.isEmpty()) {
            container.setOnClickListener(v -> onClicked.run());
        } else {
            for (View view : clickViews) {
                view.setOnClickListener(v -> onClicked.run());
            }
        }
    }
}
