/*
 * Loads a Baidu splash ad and relays its lifecycle to the adapter's SplashListener. loadAd must
 * run first: it initializes the Baidu SDK, builds request parameters, picks one of two SDK
 * listener classes and stores the created SplashAd. showSplash, getAdObject and the bidding
 * reports then read that stored ad. The inner listeners turn SDK callbacks into listener calls and
 * report a presented ad as both a show and an exposure.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

/**
 * Baidu splash adapter; loadAd loads the ad and showSplash places it in the ad container.
 */
public class BaiduSplashAd extends SplashBaseAdapter {
    /**
     * Null until loadAd runs; each loadAd replaces it, so showing and bid reports act on the
     * latest request.
     */
    public SplashAd splashAd;

    public BaiduSplashAd(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener splashListener) {
        super(context, adSlotConfig, splashConfig, splashListener);
    }

    @Override
    public void showSplash() {
        try {
            ViewGroup container = getAdContainer();
            // Showing before loadAd has created the ad does nothing, and any exception from
            // show is swallowed.
            if (this.splashAd != null) {
                this.splashAd.show(container);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void reportEcpm(double ecpm, double price) {
        // Hands the fixed value 5, the current SplashAd (null before loadAd) and both prices to
        // BiddingNotifier.
        BiddingNotifier.notifyBiddingSuccess(5, this.splashAd, ecpm, price);
    }

    @Override
    public Object getAdObject() {
        return this.splashAd;
    }

    /**
     * Used when the interaction-listener class is absent; it reports failures with code -1, which
     * tells them apart from BaiduInteractionListener's -2.
     */
    public class BaiduSplashListener implements SplashAdListener {
        @Override
        public void onADLoaded() {
            if (listener != null) {
                listener.onAdLoaded(BaiduSplashAd.this);
            }
        }

        @Override
        public void onAdPresent() {
            // A presented ad is reported as a show followed by an exposure, in that order.
            if (listener != null) {
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdFailed(String error) {
            if (listener != null) {
                // Error type 8 matches getAdType.
                listener.onError(8, -1, error);
            }
        }
    }

    @Override
    public int getAdType() {
        return 8;
    }

    /**
     * Chosen when ClassNames.interactionListenerClassName resolves; it forwards the same events as
     * BaiduSplashListener, reports failures with code -2 and ignores onAdCacheFailed,
     * onAdCacheSuccess and onLpClosed.
     */
    public class BaiduInteractionListener implements SplashInteractionListener {
        @Override
        public void onAdCacheFailed() {
        }

        @Override
        public void onAdCacheSuccess() {
        }

        @Override
        public void onLpClosed() {
        }

        @Override
        public void onADLoaded() {
            if (listener != null) {
                listener.onAdLoaded(BaiduSplashAd.this);
            }
        }

        @Override
        public void onAdPresent() {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdFailed(String error) {
            if (listener != null) {
                listener.onError(8, -2, error);
            }
        }
    }

    @Override
    public void loadAd() {
        boolean hasInteractionListener;
        // The SDK is initialized with the slot's app id before the SplashAd is constructed.
        AdSdkHelper.initBaiduAds(this.context, this.slotConfig.appId);
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The timeout is passed as a string in whatever units slotConfig.timeout holds.
        builder.addExtra("timeout", String.valueOf(this.slotConfig.timeout));
        builder.addExtra("use_dialog_frame", "true");
        // downloadAppConfirmPolicy is set only for a positive BiddingNotifier.lastPlatform; zero
        // or negative leaves the builder's default.
        int policy = BiddingNotifier.lastPlatform;
        if (policy > 0) {
            builder.downloadAppConfirmPolicy(policy);
        }
        // Use the interaction listener only when that class is available at runtime
        try {
            Class.forName(ClassNames.interactionListenerClassName);
            hasInteractionListener = true;
        } catch (Exception e) {
            hasInteractionListener = false;
        }
        if (hasInteractionListener) {
            this.splashAd = new SplashAd(this.context, this.slotConfig.posId, builder.build(), new BaiduInteractionListener());
        } else {
            this.splashAd = new SplashAd(this.context, this.slotConfig.posId, builder.build(), new BaiduSplashListener());
        }
        // load() starts the request, and the result arrives through the chosen listener's
        // onADLoaded or onAdFailed.
        this.splashAd.load();
    }

    @Override
    public void reportLoss(int reason, int winPrice) {
        // Reports the loss reason with the current SplashAd and the same value 5 that reportEcpm
        // uses.
        BiddingNotifier.notifyBiddingFail(5, this.splashAd, reason);
    }
}
