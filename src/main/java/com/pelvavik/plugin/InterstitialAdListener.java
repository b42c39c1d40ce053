package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

public class InterstitialAdListener extends BaseAdListenerProxy<InterstitialLoader, InterstitialAdBase, FullScreenOptions> implements FullScreenOptions {
    
    public InterstitialAdListener(int loadType) {
        super(loadType);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        notifyLoaded();
    }

    @Override
    public void onAdClicked() {
        if (isValid()) {
            boolean allowed = AdSdkUtils.isAdAllowed(adRequest);
            AdReporter.reportAdPrice(FusionSdkState.appContext, adRequest, activityProvider, currentAd);
            if (allowed && listener != null) {
                ((FullScreenOptions) listener).onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (isValid() && listener != null) {
            ((FullScreenOptions) listener).onAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        if (isValid()) {
            AdPriceBase priceBase = currentAd;
            if (priceBase != null && (priceBase instanceof InterstitialAdBase)) {
                Activity activity = null;
                WeakHolder<Activity> wh = ((InterstitialAdBase) priceBase).activityRef;
                if (wh != null) {
                    activity = wh.getReference();
                }
                if (activity == null && activityProvider != null) {
                    activity = activityProvider.getActivity();
                }
                if (activity != null) {
                    PluginUtils.dispatchWithGate(4, 1, false, new AdLaunchHandler(), new Object[]{activity, adRequest, 8});
                }
            }
            AdReporter.reportShow(FusionSdkState.appContext, adRequest, activityProvider, currentAd);
            if (listener != null) {
                ((FullScreenOptions) listener).onAdShow();
            }
        }
    }

    @Override
    public void onError(int errorMode, int p1, String msg) {
        notifyError(errorMode, p1, msg);
    }
}
