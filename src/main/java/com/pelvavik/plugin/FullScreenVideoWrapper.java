package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;

public class FullScreenVideoWrapper extends AdListenerBase<FullScreenAdLoader, FullScreenAdBase, FullScreenCallback> implements FullScreenCallback {

    public FullScreenVideoWrapper(int adType) {
        super(adType);
    }

    @Override
    public void onAdLoaded(FullScreenVideoAd fullScreenVideoAd) {
        notifyLoaded();
    }

    @Override
    public void onAdSkipped() {
        if (isValid()) {
            if (listener != null) {
                listener.onAdSkipped();
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (isValid()) {
            boolean isClickable = AdSdkUtils.isAdAllowed(adSlot);
            AdReporter.reportClick(FusionSdkState.appContext, adSlot, adManager, adPrice);
            if (isClickable) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (isValid()) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    @Override
    public void onAdShow() {
        if (isValid()) {
            AdReporter.reportShow(FusionSdkState.appContext, adSlot, adManager, adPrice);
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    @Override
    public void onError(int slotType, int code, String error) {
        notifyError(slotType, code, error);
    }

    @Override
    public void onFullScreenVideoCached() {
        if (isValid()) {
            if (listener != null) {
                listener.onFullScreenVideoCached();
            }
        }
    }

    @Override
    public void onVideoComplete() {
        if (isValid()) {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }
    }
}
