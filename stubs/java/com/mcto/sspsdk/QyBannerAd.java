/* Stand-in for the iQiyi (Qy) ad SDK's banner; not the real SDK. Never goes online. */
package com.mcto.sspsdk;

import android.app.Activity;
import android.view.View;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

/**
 * Loading never goes to the network, unlike the real iQiyi SDK: an empty or null code id is the
 * only failure, and success hands over a locally made view.
 */
public class QyBannerAd {
    private static final int ERROR_INVALID_CODE_ID = 2001;

    private final Activity activity;
    private final String codeId;
    private final BannerAdListener listener;

    public QyBannerAd(Activity activity, String codeId, BannerAdListener listener) {
        if (activity == null || listener == null) {
            throw new IllegalArgumentException("activity or listener is null");
        }
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    /** Answers later on the main thread: the banner's view for a non-empty code id, onError otherwise. */
    public void loadAd() {
        StubAdDialog.post(() -> {
            if (codeId == null || codeId.trim().isEmpty()) {
                listener.onError(ERROR_INVALID_CODE_ID, "code id is empty");
                return;
            }
            listener.onBannerAdLoad(StubExpressView.create(activity, "iQiyi banner", codeId, 0, 0, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    listener.onAdShow();
                }

                @Override
                public void onClicked() {
                    listener.onAdClick();
                }

                @Override
                public void onClosed() {
                    listener.onAdClose();
                }
            }));
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoad(View view);

        void onError(int code, String message);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
