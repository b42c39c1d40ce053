/* Stand-in for the JD (newer package) ad SDK's feed (express) ad; not the real SDK. Never goes online. */
package com.jd.ad.sdk.bl.feed;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.bl.dto.JADSlot;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

public class JADFeed {
    private static final int ERROR_INVALID_ID = 10001;
    private static final int ERROR_RENDER = 10002;

    private final Activity activity;
    private final JADSlot params;
    private final JADFeedListener listener;
    private boolean loaded;
    private boolean destroyed;

    public JADFeed(Activity activity, JADSlot params, JADFeedListener listener) {
        if (activity == null || params == null || listener == null) {
            throw new IllegalArgumentException("activity, params or listener is null");
        }
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Answers later on the main thread: one ad for a non-empty id, a failure otherwise. */
    public void loadAd() {
        StubAdDialog.post(() -> {
            if (params.id == null || params.id.trim().isEmpty()) {
                listener.onLoadFailure(ERROR_INVALID_ID, "placement id is empty");
            } else {
                loaded = true;
                listener.onLoadSuccess();
            }
        });
    }

    /** Renders later on the main thread; an ad not loaded, or destroyed, fails to render. */
    public void render() {
        StubAdDialog.post(() -> {
            if (!loaded || destroyed) {
                listener.onRenderFailure(ERROR_RENDER, "ad is not loaded or destroyed");
                return;
            }
            View view = StubExpressView.create(activity, "JD (newer package)", params.id, params.width, params.height, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    listener.onExposure();
                }

                @Override
                public void onClicked() {
                    listener.onClick();
                }

                @Override
                public void onClosed() {
                    listener.onClose();
                }
            });
            listener.onRenderSuccess(view);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
