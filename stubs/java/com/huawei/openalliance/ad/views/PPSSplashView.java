/*
 * Stand-in for the Huawei Ads SDK's splash view; not the real SDK. Never goes online. Loaded, it
 * holds the splash (StubSplashView), shown once the view is in a window.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubSplashView;

public class PPSSplashView extends FrameLayout {
    private static final int ERROR_NO_AD_ID = 1001;

    private AdSlotParam param;
    private AdActionListener actionListener;
    private AdListener listener;

    public PPSSplashView(Context context) {
        super(context);
    }

    public void setAdSlotParam(AdSlotParam param) {
        this.param = param;
    }

    public void setAdActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread: onAdLoaded for a non-empty ad id, onAdFailedToLoad otherwise. */
    public void loadAd() {
        StubAdDialog.post(() -> {
            String id = param == null || param.adIds == null || param.adIds.isEmpty() ? null : param.adIds.get(0);
            if (id == null || id.trim().isEmpty()) {
                listener.onAdFailedToLoad(ERROR_NO_AD_ID);
                return;
            }
            addView(StubSplashView.create(getContext(), "Huawei", id, new StubSplashView.Actions() {
                @Override
                public void onShown() {
                    actionListener.onAdShowed();
                }

                @Override
                public void onClicked() {
                    actionListener.onAdClick();
                }

                @Override
                public void onTick(long millisLeft) {
                }

                @Override
                public void onSkipped() {
                    end();
                }

                @Override
                public void onTimeOver() {
                    end();
                }
            }), new LayoutParams(-1, -1));
            listener.onAdLoaded();
        });
    }

    private void end() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        listener.onAdDismissed();
    }
}
