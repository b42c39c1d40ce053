package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

import java.lang.ref.WeakReference;

/**
 * Hands the reward to the app once its event (10000) went to the SDK's server, whatever the
 * answer.
 */
public class RewardReportCallback implements ResultCallback<Integer> {
    public final WeakReference<CommonListener> listenerRef;
    public final String adId;

    public RewardReportCallback(WeakReference<CommonListener> listenerRef, String adId) {
        this.listenerRef = listenerRef;
        this.adId = adId;
    }

    @Override
    public void onResult(Integer code) {
        // Held weakly so the callback doesn't keep the app's listener alive. If it was collected,
        // the reward is dropped.
        CommonListener listener = listenerRef.get();
        // The code is ignored, so the reward follows any answer. Other listener kinds get nothing.
        if (listener instanceof RewardVideoAdListener) {
            ((RewardVideoAdListener) listener).onReward(adId);
        }
    }
}
