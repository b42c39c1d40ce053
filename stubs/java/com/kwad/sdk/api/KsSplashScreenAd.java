/* Stand-in for the Kuaishou (KS) ad SDK's splash screen ad; not the real SDK. Never goes online. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.pelvavik.stubs.StubSplashView;

/**
 * Builds a local splash view with nothing fetched, unlike the real Kuaishou SDK; onAdShowError is
 * never called in this stub.
 */
public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    /** The splash's view, reporting to the listener. */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return StubSplashView.create(context, "Kuaishou", String.valueOf(posId), new StubSplashView.Actions() {
            @Override
            public void onShown() {
                listener.onAdShowStart();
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
                listener.onSkippedAd();
            }

            @Override
            public void onTimeOver() {
                listener.onAdShowEnd();
            }
        });
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
