package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

/**
 * Sits between an interstitial adapter and the app's listener, adding the click and show reports.
 */
public class InterstitialAdListenerProxy extends AdListenerBase<InterstitialLoader, InterstitialBase, InterstitialListener> implements InterstitialListener {
    
    public InterstitialAdListenerProxy(int mode) {
        super(mode);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        notifyLoaded();
    }

    @Override
    public void onAdClicked() {
        if (isValid()) {
            // The click is reported even when the app's listener is not told of it.
            boolean allowed = AdSdkUtils.isAdAllowed(adSlot);
            AdReporter.reportClick(FusionSdkState.appContext, adSlot, adManager, adPrice);
            if (allowed && listener != null) {
                listener.onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (isValid() && listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        if (isValid()) {
            AdPriceBase priceBase = adPrice;
            // Only an interstitial adapter carries an activity; its own activity is preferred, and
            // the manager's is the fallback.
            if (priceBase != null && (priceBase instanceof InterstitialBase)) {
                Activity activity = null;
                WeakHolder<Activity> activityRef = ((InterstitialBase) priceBase).activityRef;
                if (activityRef != null) {
                    activity = activityRef.getReference();
                }
                if (activity == null && adManager != null) {
                    activity = adManager.getActivity();
                }
                if (activity != null) {
                    // Without an activity this dispatch is skipped, but the show is still
                    // reported.
                    PluginUtils.dispatchWithGate(4, 1, false, new AdLaunchHandler(), new Object[]{activity, adSlot, 8});
                }
            }
            AdReporter.reportShow(FusionSdkState.appContext, adSlot, adManager, adPrice);
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    @Override
    public void onError(int type, int code, String message) {
        notifyError(type, code, message);
    }
}
