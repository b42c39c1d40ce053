/* Stand-in for the Tencent GDT ad SDK's banner, which is its own view; not the real SDK. Never goes online. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final int ERROR_INVALID_POS_ID = 4001;

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers later on the main thread: the banner, filled into this view, for a non-empty pos id; onNoAD otherwise. */
    public void loadAD() {
        StubAdDialog.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(ERROR_INVALID_POS_ID, "pos id is empty"));
                return;
            }
            removeAllViews();
            addView(StubExpressView.create(getContext(), "GDT banner", posId, 0, 0, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    listener.onADExposure();
                }

                @Override
                public void onClicked() {
                    listener.onADClicked();
                }

                @Override
                public void onClosed() {
                    listener.onADClosed();
                }
            }));
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
