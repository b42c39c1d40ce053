/* Stand-in for the JD (JadYun) ad SDK's feed (express) ad; not the real SDK. Never goes online. */
package com.jd.ad.sdk.feed;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.dto.JadPlacementParams;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

public class JadFeed {
    private static final int ERROR_INVALID_ID = 10001;
    private static final int ERROR_RENDER = 10002;

    private final Activity activity;
    private final JadPlacementParams params;
    private final JadFeedListener listener;
    private boolean loaded;
    private boolean destroyed;

    public JadFeed(Activity activity, JadPlacementParams params, JadFeedListener listener) {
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
            View view = StubExpressView.create(activity, "JD (JadYun)", params.id, params.width, params.height, new StubExpressView.Actions() {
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
