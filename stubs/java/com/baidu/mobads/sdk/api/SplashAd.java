/* Stand-in for the Baidu ad SDK's splash ad; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubSplashView;

public class SplashAd extends BiddingNotices {
    private final Context context;
    private final String adPlaceId;
    private final SplashAdListener listener;
    private View view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Answers later on the main thread: onADLoaded for a non-empty ad place id, onAdFailed otherwise. */
    public void load() {
        StubAdDialog.post(() -> {
            if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            view = StubSplashView.create(context, "Baidu", adPlaceId, new StubSplashView.Actions() {
                @Override
                public void onShown() {
                    listener.onAdPresent();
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
                    listener.onAdDismissed();
                }

                @Override
                public void onTimeOver() {
                    listener.onAdDismissed();
                }
            });
            if (listener instanceof SplashInteractionListener) {
                ((SplashInteractionListener) listener).onAdCacheSuccess();
            }
            listener.onADLoaded();
        });
    }

    /** Shows the loaded ad in the container; before a load it does nothing. */
    public void show(ViewGroup container) {
        if (view != null && container != null) {
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }
}
