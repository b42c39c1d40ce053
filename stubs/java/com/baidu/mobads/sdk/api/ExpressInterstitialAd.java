/* Stand-in for the Baidu ad SDK's express interstitial ad; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;

public class ExpressInterstitialAd extends BiddingNotices {
    private static final int ERROR_NOT_INITIALISED = 40000;
    private static final int ERROR_EMPTY_AD_PLACE_ID = 40006;
    private static final int ERROR_NOT_READY = 40010;

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private boolean destroyed;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later on the main thread: onADLoaded and onAdCacheSuccess for a non-empty ad place id
     * once BDAdConfig has been initialised, onNoAd otherwise. Does nothing after destroy.
     */
    public void load() {
        if (destroyed) {
            return;
        }
        loaded = false;
        final boolean initialised = BDAdConfig.isInitialised();
        StubAdDialog.post(() -> {
            if (destroyed) {
                return;
            }
            if (!initialised) {
                if (listener != null) {
                    listener.onNoAd(ERROR_NOT_INITIALISED, "BDAdConfig is not initialised");
                }
            } else if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                if (listener != null) {
                    listener.onNoAd(ERROR_EMPTY_AD_PLACE_ID, "ad place id is empty");
                }
            } else {
                loaded = true;
                if (listener != null) {
                    listener.onADLoaded();
                    listener.onAdCacheSuccess();
                }
            }
        });
    }

    /** Shows a ready ad once; an ad that is not ready answers onAdFailed. */
    public void show(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        if (!isReady()) {
            if (listener != null) {
                listener.onAdFailed(ERROR_NOT_READY, "ad is not ready");
            }
            return;
        }
        loaded = false;
        StubAdDialog.show(activity, "Baidu", adPlaceId, false, new StubAdDialog.Actions() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onADExposed();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onSkipped() {
                // Not offered: the interstitial is not a video.
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    /** True once loaded until shown or destroyed. */
    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
