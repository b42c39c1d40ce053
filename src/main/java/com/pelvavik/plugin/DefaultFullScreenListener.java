package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;

/**
 * The listener of a full-screen video ad while it waits in the cache: it drops every event.
 */
public class DefaultFullScreenListener implements FullScreenCallback {
    @Override
    public void onAdLoaded(FullScreenVideoAd ad) {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdSkipped() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onError(int type, int code, String message) {
    }
}
