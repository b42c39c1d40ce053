/* Stand-in for the Baidu ad SDK's full-screen video ad; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.pelvavik.stubs.StubAdDialog;

public class FullScreenVideoAd extends BiddingNotices {
    /** The length of the stand-in video, for the play progress reported on skip and close. */
    private static final long VIDEO_MILLIS = 15000L;

    private final Context context;
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * Answers later on the main thread: onAdLoaded then onVideoDownloadSuccess for a non-empty ad
     * place id once BDAdConfig has been initialised, onAdFailed otherwise.
     */
    public void load() {
        loaded = false;
        final boolean initialised = BDAdConfig.isInitialised();
        StubAdDialog.post(() -> {
            if (!initialised) {
                if (listener != null) {
                    listener.onAdFailed("BDAdConfig is not initialised");
                }
            } else if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                if (listener != null) {
                    listener.onAdFailed("ad place id is empty");
                }
            } else {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    /**
     * Shows a loaded ad once on the Activity given to the constructor; an ad that is not loaded, or
     * a context that is not an Activity, answers onAdFailed.
     */
    public void show() {
        if (!loaded) {
            if (listener != null) {
                listener.onAdFailed("ad is not ready");
            }
            return;
        }
        if (!(context instanceof Activity)) {
            if (listener != null) {
                listener.onAdFailed("show needs an Activity context");
            }
            return;
        }
        loaded = false;
        StubAdDialog.show((Activity) context, "Baidu", adPlaceId, true, new StubAdDialog.Actions() {
            private long shownAt;
            private Float skippedAt;

            private float progress() {
                return Math.min(1f, (SystemClock.uptimeMillis() - shownAt) / (float) VIDEO_MILLIS);
            }

            @Override
            public void onShown() {
                shownAt = SystemClock.uptimeMillis();
                if (listener != null) {
                    listener.onAdShow();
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
                skippedAt = progress();
                if (listener != null) {
                    listener.onAdSkip(skippedAt);
                }
            }

            @Override
            public void onClosed() {
                if (listener == null) {
                    return;
                }
                if (skippedAt == null) {
                    listener.playCompletion();
                    listener.onAdClose(1f);
                } else {
                    listener.onAdClose(skippedAt);
                }
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        /** playScale: the share of the video played when skipped, 0 to 1. */
        void onAdSkip(float playScale);

        void playCompletion();

        /** playScale: the share of the video played when closed, 0 to 1. */
        void onAdClose(float playScale);
    }
}
