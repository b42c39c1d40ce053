package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;

public class FullScreenVideoWrapper extends BaseAdWrapper<FullScreenAdLoader, FullScreenBaseAdapter, FullScreenCallback> implements FullScreenCallback {

    public FullScreenVideoWrapper(int adType) {
        super(adType);
    }

    @Override
    public void onAdLoaded(FullScreenVideoAd fullScreenVideoAd) {
        onLoadSuccess();
    }

    @Override
    public void onAdSkipped() {
        if (isActive()) {
            if (userListener != null) {
                ((FullScreenCallback) userListener).onAdSkipped();
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (isActive()) {
            boolean isClickable = AdSdkUtils.isAdAllowed(slotConfig);
            AdReporter.reportAdPrice(FusionSdkState.appContext, slotConfig, requestId, adType);
            if (isClickable) {
                if (userListener != null) {
                    ((FullScreenCallback) userListener).onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (isActive()) {
            if (userListener != null) {
                ((FullScreenCallback) userListener).onAdClosed();
            }
        }
    }

    @Override
    public void onAdShow() {
        if (isActive()) {
            AdReporter.reportShow(FusionSdkState.appContext, slotConfig, requestId, adType);
            if (userListener != null) {
                ((FullScreenCallback) userListener).onAdShow();
            }
        }
    }

    @Override
    public void onError(int slotType, int code, String error) {
        onLoadError(slotType, code, error);
    }

    @Override
    public void onFullScreenVideoCached() {
        if (isActive()) {
            if (userListener != null) {
                ((FullScreenCallback) userListener).onFullScreenVideoCached();
            }
        }
    }

    @Override
    public void onVideoComplete() {
        if (isActive()) {
            if (userListener != null) {
                ((FullScreenCallback) userListener).onVideoComplete();
            }
        }
    }
}
