package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the splash adapters: loads through the network, and shows the splash in the container
 * the app gives to showAd.
 */
public abstract class SplashBaseAdapter extends AdPriceBase<SplashListener> implements EcpmSplashAd {
    public final SplashConfig splashConfig;
    /** The network's splash view, for the networks that hand one over. */
    public View splashView;
    public ViewGroup adContainer;

    public SplashBaseAdapter(Context context, AdSlotConfig slotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, slotConfig, listener);
        this.splashConfig = splashConfig;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void showAd(ViewGroup container) {
        adContainer = container;
        showSplash();
    }

    /** Puts the network's view in the container. */
    public void showSplash() {
        if (splashView != null && adContainer != null) {
            if (splashView.getParent() instanceof ViewGroup) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
            adContainer.addView(splashView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    @Override
    public void notifyLoadResult() {
        if (listener != null) {
            if (isLoaded()) {
                listener.onAdLoaded(this);
            } else if (hasFailed()) {
                listener.onError(getAdType(), -1, "splash cached error");
            }
        }
    }

    @Override
    public void destroy() {
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
