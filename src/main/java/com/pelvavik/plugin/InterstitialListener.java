/*
 * Callbacks from one interstitial adapter: its loaded ad, then its show, click and close, plus the
 * common error callback.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

/**
 * Events of an interstitial adapter.
 */
public interface InterstitialListener extends CommonListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
