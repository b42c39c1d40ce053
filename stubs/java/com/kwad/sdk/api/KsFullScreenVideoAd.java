/* Stand-in for the Kuaishou (KS) ad SDK's full-screen video ad; not the real SDK. Never goes online. */
package com.kwad.sdk.api;

import android.app.Activity;

import com.pelvavik.stubs.StubAdDialog;

/**
 * Opens a local dialog instead of playing a fetched video, unlike the real Kuaishou SDK, and
 * ignores the play config; onVideoPlayError is never called, and onVideoPlayEnd comes at close
 * unless the user skipped.
 */
public class KsFullScreenVideoAd {
    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad once; later calls do nothing. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        if (shown) {
            return;
        }
        shown = true;
        StubAdDialog.show(activity, "Kuaishou", String.valueOf(posId), true, new StubAdDialog.Actions() {
            private boolean skipped;

            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onSkipped() {
                skipped = true;
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onClosed() {
                if (listener == null) {
                    return;
                }
                if (!skipped) {
                    listener.onVideoPlayEnd();
                }
                listener.onPageDismiss();
            }
        });
    }

    /** True once loaded until shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
