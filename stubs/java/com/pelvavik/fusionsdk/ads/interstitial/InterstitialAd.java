/* Stand-in for the shell's interstitial ad handed to the app. */
package com.pelvavik.fusionsdk.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void showAd(Activity activity);

    boolean isValid();

    void destroy();
}
