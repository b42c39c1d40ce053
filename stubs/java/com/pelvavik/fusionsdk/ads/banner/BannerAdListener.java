/* Stand-in for the shell's banner listener, implemented by the app. */
package com.pelvavik.fusionsdk.ads.banner;

import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface BannerAdListener extends CommonListener {
    void onBannerAdLoad(BannerAd ad);

    void onAdShow();

    void onAdClicked(View view);

    void onAdClosed();
}
