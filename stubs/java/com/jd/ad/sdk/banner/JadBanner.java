/* Stand-in for the JD (JadYun) ad SDK's banner; not the real SDK. Never goes online. */
package com.jd.ad.sdk.banner;

import android.app.Activity;

import com.jd.ad.sdk.dto.JadPlacementParams;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

public class JadBanner {
    private static final int ERROR_INVALID_ID = 10001;

    private final Activity activity;
    private final JadPlacementParams params;
    private final JadBannerListener listener;
    private boolean destroyed;

    public JadBanner(Activity activity, JadPlacementParams params, JadBannerListener listener) {
        if (activity == null || params == null || listener == null) {
            throw new IllegalArgumentException("activity, params or listener is null");
        }
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Answers later on the main thread: the banner, loaded and rendered, for a non-empty id; a failure otherwise. */
    public void loadAd() {
        StubAdDialog.post(() -> {
            if (destroyed || params.id == null || params.id.trim().isEmpty()) {
                listener.onLoadFailure(ERROR_INVALID_ID, "placement id is empty");
                return;
            }
            listener.onLoadSuccess();
            listener.onRenderSuccess(StubExpressView.create(activity, "JD (JadYun) banner", params.id, params.width, params.height,
                    new StubExpressView.Actions() {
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
                    }));
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
