/* Stand-in for the Tencent Klevin (Youkeying) ad SDK's splash ad; not the real SDK. Never goes online. */
package com.tencent.klevin.ads.ad;

import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubSplashView;

/**
 * Each load is answered from the pos id alone and the wait time is unused, so onTimeOut is never
 * called here. show adds a local splash view that fills the container, and its countdown ticks are
 * dropped.
 */
public class SplashAd {
    private static final int ERROR_INVALID_POS_ID = 1001;

    private final long posId;
    private SplashAdListener listener;

    private SplashAd(long posId) {
        this.posId = posId;
    }

    /** Answers later on the main thread: an ad for a pos id above 0, onAdLoadError otherwise. */
    public static void load(SplashAdRequest request, final SplashAdLoadListener listener) {
        final long posId = request.posId;
        StubAdDialog.post(() -> {
            if (posId <= 0) {
                listener.onAdLoadError(ERROR_INVALID_POS_ID, "pos id is invalid: " + posId);
            } else {
                listener.onAdLoaded(new SplashAd(posId));
            }
        });
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Shows the ad in the container. */
    public void show(ViewGroup container) {
        View view = StubSplashView.create(container.getContext(), "Klevin", String.valueOf(posId), new StubSplashView.Actions() {
            @Override
            public void onShown() {
                listener.onAdShow();
            }

            @Override
            public void onClicked() {
                listener.onAdClick();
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
                listener.onAdClosed();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    public interface SplashAdLoadListener {
        void onAdLoaded(SplashAd ad);

        void onAdLoadError(int code, String message);

        void onTimeOut();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdClosed();
    }
}
