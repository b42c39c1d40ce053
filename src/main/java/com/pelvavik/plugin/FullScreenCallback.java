/*
 * Events a full-screen video adapter sends back: the loaded ad, show, click, close, skip, video
 * completion and video caching.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;

/**
 * Events of a full-screen video adapter.
 */
public interface FullScreenCallback extends CommonListener {
    void onAdLoaded(FullScreenVideoAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdSkipped();

    void onVideoComplete();

    void onFullScreenVideoCached();
}
