/*
 * Wraps a reward video from the Klevin ad SDK. loadAd initializes the SDK and requests one ad for
 * the slot. AdLoadListener then stores the loaded ad and attaches AdInteractionListener, and both
 * listeners forward SDK events to the AdEventListener. showAd and isValid act on the stored ad, so
 * they take effect only after onAdLoaded has run.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

public class KlevinRewardAd extends RewardVideoAdBase {
    public RewardAd rewardAd;

    public KlevinRewardAd(Context context, AdSlotConfig slotConfig, AdEventListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initKlevinAds(context, slotConfig.appId);
        // A non-numeric posId throws NumberFormatException here, before any request is made, and
        // the exception leaves loadAd.
        long adPosId = Long.parseLong(slotConfig.posId);
        RewardAdRequest.Builder builder = new RewardAdRequest.Builder().autoMute(slotConfig.muted);
        builder.setPosId(adPosId).setAdCount(1);
        RewardAd.load(builder.build(), new AdLoadListener());
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used, and before the ad arrives nothing is shown.
        if (rewardAd != null) {
            rewardAd.show();
        }
    }

    @Override
    public boolean isValid() {
        if (rewardAd != null) {
            return rewardAd.isValid();
        }
        // Before onAdLoaded the base class decides validity.
        return super.isValid();
    }

    @Override
    public int getAdType() {
        // The same 17 is reported as the ad type in load errors.
        return 17;
    }

    public class AdLoadListener implements RewardAd.RewardAdLoadListener {

        @Override
        public void onVideoPrepared(RewardAd rewardAd) {
            if (listener != null) {
                listener.onRewardVideoCached();
            }
        }

        @Override
        public void onAdLoadError(int code, String message) {
            if (listener != null) {
                listener.onError(17, code, message);
            }
        }

        @Override
        public void onAdLoaded(Object ad) {
            // The interaction listener must be attached as soon as the ad is stored, before
            // onAdLoaded lets the caller show it.
            rewardAd = (RewardAd) ad;
            if (rewardAd != null) {
                rewardAd.setListener(new AdInteractionListener());
            }
            if (listener != null) {
                // The listener receives this wrapper, not the SDK ad.
                listener.onAdLoaded(KlevinRewardAd.this);
            }
        }
    }

    public class AdInteractionListener implements RewardAd.RewardAdListener {
        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdError(final int code, final String message) {
            // Interaction errors are posted to the main handler, so the listener runs there, and
            // any exception it throws is dropped.
            PluginUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (listener != null) {
                            listener.onError(getAdType(), code, message);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        /**
         * Skips are not forwarded to the listener.
         */
        @Override
        public void onAdSkip() {

        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onReward() {
            if (listener != null) {
                listener.onReward();
            }
        }
    }
}
