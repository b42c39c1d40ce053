/*
 * The callbacks a splash adapter raises: its load result, then show, exposure, countdown ticks,
 * clicks, skip and dismissal.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * Events of a splash adapter.
 */
public interface SplashListener extends CommonListener {
    void onAdLoaded(SplashBaseAdapter adapter);

    void onAdShow();

    void onAdExposure();

    void onADTick(long millisLeft);

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}
