/* Stand-in for the shell's splash listener, implemented by the app. */
package com.pelvavik.fusionsdk.ads.splash;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface SplashAdListener extends CommonListener {
    void onSplashAdLoad(SplashAd ad);

    void onAdShow();

    void onAdExposure();

    /** Milliseconds left of the splash's countdown. */
    void onADTick(long millisLeft);

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}
