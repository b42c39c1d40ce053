/*
 * Requests a TTAdSdk full-screen video ad and exposes it as an interstitial. loadAd() initializes
 * the mediation SDK, derives the accepted express size and orientation from slotConfig, and passes
 * a builder to loadAd(TTAdNative, Builder). On success LoadListener stores the ad and attaches the
 * interaction and download listeners before reporting onAdLoaded. showAd, getAdObject and
 * getInteractionType then act on that stored ad.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Wraps a TTFullScreenVideoAd and forwards its load, show, close, click and install events to the
 * InterstitialListener listener.
 */
public class TtFullScreenInterstitialAdapter extends InterstitialBase {
    /**
     * Null until a load succeeds; a later successful load replaces it.
     */
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    public int getAdType() {
        // Also used as the ad type in onError.
        return 3;
    }

    public TtFullScreenInterstitialAdapter(Activity activity, AdSlotConfig adSlotConfig, InterstitialListener listener) {
        super(activity, adSlotConfig, listener);
    }

    /**
     * The builder is built only here, so loadAd() can finish configuring it first.
     */
    public void loadAd(TTAdNative adNative, AdSlot.Builder builder) {
        adNative.loadFullScreenVideoAd(builder.build(), new LoadListener());
    }

    @Override
    public int getInteractionType() {
        // Before a load succeeds, this passes null to the helper.
        return TtSdkInitializer.getInteractionTypeValue(this.fullScreenAd);
    }

    @Override
    public Object getAdObject() {
        return this.fullScreenAd;
    }

    public class LoadListener implements TTAdNative.FullScreenVideoAdListener {
        @Override
        public void onFullScreenVideoCached() {
        }

        /**
         * The SDK's code and message are passed unchanged, with this adapter's type 3.
         */
        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(TtFullScreenInterstitialAdapter.this.getAdType(), code, message);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // A null ad produces neither onAdLoaded nor onError.
            if (ad != null) {
                TtFullScreenInterstitialAdapter.this.fullScreenAd = ad;
                // Listeners are attached before onAdLoaded, so a listener that shows the ad at
                // once still receives the show, close and click events.
                ad.setFullScreenVideoAdInteractionListener(new InteractionListener());
                TtFullScreenInterstitialAdapter.this.fullScreenAd.setDownloadListener(new DownloadListener());
                if (listener != null) {
                    listener.onAdLoaded(TtFullScreenInterstitialAdapter.this);
                }
            }
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    /**
     * Skip and completion events are ignored; only show, close and bar-click events reach the
     * listener.
     */
    public class InteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * Only finished downloads and installs are forwarded, and only when installListener is set;
     * progress, pause, failure and idle events are dropped.
     */
    public class DownloadListener implements TTAppDownloadListener {
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (installListener != null) {
                installListener.onDownloadFinished(totalBytes, fileName, appName);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (installListener != null) {
                installListener.onInstalled(fileName, appName);
            }
        }
    }

    @Override
    public void loadAd() {
        // Last-resort size, used when both the express size and the screen size give a
        // non-positive value.
        float defaultSize = 500.0F;
        AdSdkHelper.initMediationSdk(this.context, this.slotConfig.appId, this.slotConfig.appName);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        float width = this.slotConfig.expressWidth;
        float height = this.slotConfig.expressHeight;
        // Fall back to the screen size when no express size is configured
        if (width <= 0.0F) {
            // A non-positive express width is replaced by pxToDp of the screen width; otherwise
            // the express size is used as given.
            width = PluginUtils.pxToDp(this.context, DeviceInfoUtil.getScreenWidth(this.context));
        }
        if (height <= 0.0F) {
            height = PluginUtils.pxToDp(this.context, DeviceInfoUtil.getScreenHeight(this.context));
        }
        // Example: expressWidth 360 with expressHeight 0, and a screen-height helper that returns
        // 0, gives an accepted size of 360 by 500.
        float acceptedWidth = width <= 0.0F ? 500.0F : width;
        float acceptedHeight = !(height <= 0.0F) ? height : defaultSize;
        // Orientation 2 is kept; any other configured value, including 0, becomes 1.
        int orientation = this.slotConfig.orientation == 2 ? 2 : 1;
        // Deep links are enabled, and posId becomes the code id.
        loadAd(adNative, new AdSlot.Builder().setCodeId(this.slotConfig.posId).setExpressViewAcceptedSize(acceptedWidth, acceptedHeight).setSupportDeepLink(true).setOrientation(orientation));
    }

    @Override
    public void showAd(Activity activity) {
        // Before a successful load this does nothing and reports nothing.
        if (this.fullScreenAd != null) {
            this.fullScreenAd.showFullScreenVideoAd(activity);
        }
    }
}
