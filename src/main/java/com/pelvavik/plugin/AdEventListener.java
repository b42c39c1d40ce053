package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

/**
 * Listener of one reward video ad (the adapters' events); the own reward's is also kept per
 * request in AdSdkUtils.rewardListenerCache for its player screen.
 */
public interface AdEventListener extends CommonListener {
    /**
     * Hands over the loaded ad. A load timeout arrives through CommonListener's onError, and a
     * failed show through onLoadError.
     */
    void onAdLoaded(RewardVideoAd ad);

    void onRewardVideoCached();

    void notifyVideoVerify();

    void onAdShow();

    void onAdClicked();

    void onReward();

    void onVideoComplete();

    void onAdClosed();

    /** The ad could not be shown. */
    void onLoadError(int type, int code, String message);
}
