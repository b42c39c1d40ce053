/*
 * Stand-in for the Tencent Klevin ad SDK's reward ad; not the real SDK. Never goes online: a load
 * is filled from its pos id and the video shows as a StubAdDialog over the resumed activity.
 * Closing without skipping means the video was watched: onVideoComplete and onReward come first.
 */
package com.tencent.klevin.ads.ad;

import android.app.Activity;

import com.pelvavik.stubs.StubAdDialog;

public class RewardAd {
    /**
     * The activity the ad shows over: show() takes none, as the real SDK finds the top activity
     * itself; the example and tests set it.
     */
    public static Activity hostActivity;

    private final long posId;
    private RewardAdListener listener;
    private boolean shown;

    private RewardAd(long posId) {
        this.posId = posId;
    }

    /** Answers later on the main thread: onAdLoaded then onVideoPrepared, or onAdLoadError for a pos id below 1. */
    public static void load(RewardAdRequest request, RewardAdLoadListener listener) {
        StubAdDialog.post(() -> {
            if (request.posId <= 0) {
                listener.onAdLoadError(1002, "invalid pos id " + request.posId);
                return;
            }
            RewardAd ad = new RewardAd(request.posId);
            listener.onAdLoaded(ad);
            listener.onVideoPrepared(ad);
        });
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return !shown;
    }

    public void show() {
        if (shown || hostActivity == null) {
            if (listener != null) {
                listener.onAdError(2001, shown ? "already shown" : "no activity to show on");
            }
            return;
        }
        shown = true;
        StubAdDialog.show(hostActivity, "Klevin reward", String.valueOf(posId), true, new StubAdDialog.Actions() {
            private boolean skipped;

            @Override
            public void onShown() {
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
                skipped = true;
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onClosed() {
                if (listener == null) {
                    return;
                }
                if (!skipped) {
                    listener.onVideoComplete();
                    listener.onReward();
                }
                listener.onAdClosed();
            }
        });
    }

    public interface RewardAdLoadListener {
        void onAdLoaded(Object ad);

        void onAdLoadError(int code, String message);

        void onVideoPrepared(RewardAd ad);
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onVideoComplete();

        void onReward();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}
