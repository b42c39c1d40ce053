/* Stand-in for the shell's reward video listener, implemented by the app. */
package com.pelvavik.fusionsdk.ads.rewardvideo;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface RewardVideoAdListener extends CommonListener {
    void onRewardVideoAdLoad(RewardVideoAd ad);

    void onAdShow();

    void onAdClicked();

    /** The viewer earned the reward; the id the network gave it (server-side verification), or null. */
    void onReward(String rewardId);

    void onVideoComplete();

    void onAdClosed();

    /** Called (by reflection) only by shells before 2900. */
    void onRewardVideoCached();

    /** Called (by reflection) only by shells before 2900. */
    void onVideoVerify();
}
