/* Stand-in for the Kuaishou (KS) ad SDK's feed (express) ad; not the real SDK. Never goes online. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.pelvavik.stubs.StubExpressView;

public class KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;
    /** The last win notice (its price and the highest losing price), or the last loss. */
    public long bidEcpm = -1;
    public AdExposureFailedReason lossReason;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The rendered ad, as wide as its parent. */
    public View getFeedView(Context context) {
        return StubExpressView.create(context, "Kuaishou", String.valueOf(posId), 0, 0, new StubExpressView.Actions() {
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
                    listener.onDislikeClicked();
                }
            }
        });
    }

    /** A pos id's last three digits are the price KS reports. */
    public int getECPM() {
        return (int) (posId % 1000);
    }

    /**
     * highestLossEcpm is ignored and nothing is reported; only the two fields change, unlike
     * Kuaishou's SDK, which reports the bid result.
     */
    public void setBidEcpm(long ecpm, long highestLossEcpm) {
        bidEcpm = ecpm;
        lossReason = null;
    }

    public void reportAdExposureFailed(int failureCode, AdExposureFailedReason reason) {
        lossReason = reason;
        bidEcpm = -1;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
