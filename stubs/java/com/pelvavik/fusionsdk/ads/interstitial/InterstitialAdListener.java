/* Stand-in for the shell's interstitial listener, implemented by the app. */
package com.pelvavik.fusionsdk.ads.interstitial;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface InterstitialAdListener extends CommonListener {
    void onInterstitialAdLoad(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
