/* Stand-in for the GroMore (GM) mediation SDK's banner; not the real SDK. Never goes online. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

/**
 * Serves a local placeholder banner for any non-empty unit id without a network request, where the
 * GroMore SDK fetches a real ad and can fail with no fill.
 */
public class GMBannerAd {
    private static final int ERROR_INVALID_UNIT_ID = 41001;

    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private View view;

    public GMBannerAd(Activity activity, String adUnitId) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread: the banner for a non-empty unit id, a failure otherwise. */
    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        StubAdDialog.post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad(new AdError(ERROR_INVALID_UNIT_ID, "ad unit id is empty"));
                return;
            }
            view = StubExpressView.create(activity, "GroMore banner", adUnitId, slot.width, slot.height, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
            callback.onAdLoaded();
        });
    }

    /** The loaded banner's view; null before it loads. */
    public View getBannerView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
