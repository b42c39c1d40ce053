/* Stand-in for the JD (JadYun) ad SDK's self-render native ad; not the real SDK. Never goes online. */
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dto.JadPlacementParams;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubNativeBinder;

import java.util.List;

public class JadNative {
    private static final int ERROR_INVALID_ID = 10001;

    private final JadPlacementParams params;
    private final JadNativeListener listener;
    private boolean destroyed;

    public JadNative(Activity activity, JadPlacementParams params, JadNativeListener listener) {
        if (activity == null || params == null || listener == null) {
            throw new IllegalArgumentException("activity, params or listener is null");
        }
        this.params = params;
        this.listener = listener;
    }

    /** Answers later on the main thread: one ad for a non-empty id, a failure otherwise. */
    public void loadAd() {
        StubAdDialog.post(() -> {
            if (params.id == null || params.id.trim().isEmpty()) {
                listener.onLoadFailure(ERROR_INVALID_ID, "placement id is empty");
            } else {
                listener.onLoadSuccess();
            }
        });
    }

    public String getTitle() {
        return "JD native ad " + params.id;
    }

    /** Exposed once the container is on screen; a tap on a click view is a click. */
    public void registerNativeView(ViewGroup container, List<View> clickViews) {
        StubNativeBinder.bind(container, clickViews, () -> {
            if (!destroyed) {
                listener.onExposure();
            }
        }, () -> {
            if (!destroyed) {
                listener.onClick();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface JadNativeListener {
        void onLoadSuccess();

        void onLoadFailure(int code, String message);

        void onExposure();

        void onClick();
    }
}
