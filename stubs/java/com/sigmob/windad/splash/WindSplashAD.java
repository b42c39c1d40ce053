/* Stand-in for the Sigmob (WindAds) ad SDK's splash ad; not the real SDK. Never goes online. */
package com.sigmob.windad.splash;

import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubSplashView;
import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private static final int ERROR_EMPTY_PLACEMENT = 600100;

    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean loaded;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Answers later on the main thread: loaded for a non-empty placement id, failed otherwise. */
    public void loadAd() {
        final String id = request.placementId;
        StubAdDialog.post(() -> {
            if (id == null || id.trim().isEmpty()) {
                listener.onSplashAdLoadFail(new WindAdError(ERROR_EMPTY_PLACEMENT, "placement id is empty"), id);
            } else {
                loaded = true;
                listener.onSplashAdLoadSuccess(id);
            }
        });
    }

    /** Shows the loaded ad in the container; before a load it does nothing. */
    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        final String id = request.placementId;
        View view = StubSplashView.create(container.getContext(), "Sigmob", id, new StubSplashView.Actions() {
            @Override
            public void onShown() {
                listener.onSplashAdShow(id);
            }

            @Override
            public void onClicked() {
                listener.onSplashAdClick(id);
            }

            @Override
            public void onTick(long millisLeft) {
            }

            @Override
            public void onSkipped() {
                listener.onSplashAdSkip(id);
                listener.onSplashAdClose(id);
            }

            @Override
            public void onTimeOver() {
                listener.onSplashAdClose(id);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }
}
