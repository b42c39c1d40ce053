/* Stand-in for the GroMore (GM) mediation SDK's splash ad; not the real SDK. Never goes online. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;
import com.pelvavik.stubs.StubSplashView;

/**
 * Loads a local placeholder splash for any non-empty unit id without a network request, where the
 * GroMore SDK fetches a real ad; networkRequestInfo is ignored.
 */
public class GMSplashAd {
    private static final int ERROR_EMPTY_UNIT_ID = 40006;

    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private View view;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread: loaded for a non-empty unit id, failed otherwise. */
    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, final GMSplashAdLoadCallback callback) {
        StubAdDialog.post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onSplashAdLoadFail(new AdError(ERROR_EMPTY_UNIT_ID, "ad unit id is empty"));
                return;
            }
            view = StubSplashView.create(activity, "GroMore", adUnitId, new StubSplashView.Actions() {
                @Override
                public void onShown() {
                    listener.onAdShow();
                }

                @Override
                public void onClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onTick(long millisLeft) {
                }

                @Override
                public void onSkipped() {
                    listener.onAdSkip();
                }

                @Override
                public void onTimeOver() {
                    listener.onAdDismiss();
                }
            });
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        if (view != null && container != null) {
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    /** The price a unit id ending in "@<price>" carries. */
    public GMAdEcpmInfo getShowEcpm() {
        // The price comes from the unit id, not from a winning ad network as in the GroMore SDK.
        return new GMAdEcpmInfo(String.valueOf(StubExpressView.price(adUnitId)));
    }

    public void destroy() {
        view = null;
    }
}
