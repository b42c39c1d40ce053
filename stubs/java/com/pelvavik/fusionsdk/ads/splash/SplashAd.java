/* Stand-in for the shell's splash ad handed to the app. */
package com.pelvavik.fusionsdk.ads.splash;

import android.view.ViewGroup;

public interface SplashAd {
    /** Shows the loaded splash in the app's container. */
    void showAd(ViewGroup container);
}
