/* Stand-in for the JD (JadYun) ad SDK's splash ad; not the real SDK. Never goes online. */
package com.jd.ad.sdk.splash;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.dto.JadPlacementParams;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubSplashView;

/**
 * Nothing is fetched over the network, unlike the real JD SDK: an empty or null placement id is
 * the only failure, onRenderFailure is never called, and skip and time-over both report onClose.
 */
public class JadSplash {
    private static final int ERROR_INVALID_ID = 10001;

    private final Activity activity;
    private final JadPlacementParams params;
    private final JadSplashListener listener;

    public JadSplash(Activity activity, JadPlacementParams params, JadSplashListener listener) {
        if (activity == null || params == null || listener == null) {
            throw new IllegalArgumentException("activity, params or listener is null");
        }
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Answers later on the main thread: loaded and rendered for a non-empty id, a failure otherwise. */
    public void loadAd() {
        StubAdDialog.post(() -> {
            if (params.id == null || params.id.trim().isEmpty()) {
                listener.onLoadFailure(ERROR_INVALID_ID, "placement id is empty");
                return;
            }
            listener.onLoadSuccess();
            View view = StubSplashView.create(activity, "JD (JadYun)", params.id, new StubSplashView.Actions() {
                @Override
                public void onShown() {
                    listener.onExposure();
                }

                @Override
                public void onClicked() {
                    listener.onClick();
                }

                @Override
                public void onTick(long millisLeft) {
                }

                @Override
                public void onSkipped() {
                    listener.onClose();
                }

                @Override
                public void onTimeOver() {
                    listener.onClose();
                }
            });
            listener.onRenderSuccess(view);
        });
    }
}
