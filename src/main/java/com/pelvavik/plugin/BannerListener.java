/*
 * Callbacks for a banner ad: its view, the loaded ad, and show and close events.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.banner.BannerAd;

public interface BannerListener extends CommonListener {

    void onBannerView(View view);

    void onBannerLoaded(BannerAd banner);

    void onAdClose();

    void onAdShow();

}
