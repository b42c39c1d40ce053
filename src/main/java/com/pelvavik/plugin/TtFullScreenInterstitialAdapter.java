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
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    public int getAdType() {
        return 3;
    }

    public TtFullScreenInterstitialAdapter(Activity activity, AdSlotConfig adSlotConfig, InterstitialListener listener) {
        super(activity, adSlotConfig, listener);
    }

    /**
     * The builder is built only here, so loadAd() can finish configuring it first.
     */
    public void loadAd(TTAdNative tTAdNative, AdSlot.Builder builder) {
        tTAdNative.loadFullScreenVideoAd(builder.build(), new LoadListener());
    }

    @Override
    public int getInteractionType() {
        return TtSdkInitializer.getInteractionTypeValue(this.fullScreenAd);
    }

    @Override
    public Object getAdObject() {
        return this.fullScreenAd;
    }

    public class LoadListener implements TTAdNative.FullScreenVideoAdListener {
        /**
         * Cache callbacks are ignored; readiness is reported at load time, which can be before the
         * video is cached.
         */
        @Override
        public void onFullScreenVideoCached() {
        }

        @Override
        public void onError(int i, String str) {
            if (((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener != null) {
                ((InterstitialListener) ((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener).onError(TtFullScreenInterstitialAdapter.this.getAdType(), i, str);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
            // A null ad reports neither loaded nor error.
            if (tTFullScreenVideoAd != null) {
                TtFullScreenInterstitialAdapter.this.fullScreenAd = tTFullScreenVideoAd;
                // Listeners are attached before onAdLoaded, so events from a show started inside
                // that callback are not missed.
                tTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new InteractionListener());
                TtFullScreenInterstitialAdapter.this.fullScreenAd.setDownloadListener(new DownloadListener());
                if (((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener != null) {
                    ((InterstitialListener) ((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener).onAdLoaded(TtFullScreenInterstitialAdapter.this);
                }
            }
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
        }
    }

    public class InteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onAdShow() {
            if (((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener != null) {
                ((InterstitialListener) ((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener).onAdShow();
            }
        }

        @Override
        public void onAdClose() {
            if (((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener != null) {
                ((InterstitialListener) ((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener).onAdClosed();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener != null) {
                ((InterstitialListener) ((InterstitialBase) TtFullScreenInterstitialAdapter.this).listener).onAdClicked();
            }
        }
    }

    public class DownloadListener implements TTAppDownloadListener {
        @Override
        public void onDownloadActive(long j, long j2, String str, String str2) {
        }

        @Override
        public void onDownloadFailed(long j, long j2, String str, String str2) {
        }

        @Override
        public void onDownloadPaused(long j, long j2, String str, String str2) {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadFinished(long j, String str, String str2) {
            // Only the finished and installed download states are forwarded; the other states are
            // dropped.
            if (((InterstitialBase) TtFullScreenInterstitialAdapter.this).installListener != null) {
                ((InterstitialBase) TtFullScreenInterstitialAdapter.this).installListener.onDownloadFinished(j, str, str2);
            }
        }

        @Override
        public void onInstalled(String str, String str2) {
            if (((InterstitialBase) TtFullScreenInterstitialAdapter.this).installListener != null) {
                ((InterstitialBase) TtFullScreenInterstitialAdapter.this).installListener.onInstalled(str, str2);
            }
        }
    }

    @Override
    public void loadAd() {
        // Used only if the screen size itself converts to zero or less.
        float defaultSize = 500.0F;
        AdSdkHelper.initMediationSdk(this.context, this.slotConfig.appId, this.slotConfig.appName);
        TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        float width = this.slotConfig.expressWidth;
        float height = this.slotConfig.expressHeight;
        // Fall back to the screen size when no express size is configured
        if (width <= 0.0F) {
            width = PluginUtils.pxToDp(this.context, DeviceInfoUtil.getScreenWidth(this.context));
        }
        if (height <= 0.0F) {
            height = PluginUtils.pxToDp(this.context, DeviceInfoUtil.getScreenHeight(this.context));
        }
        float acceptedWidth = width <= 0.0F ? 500.0F : width;
        float acceptedHeight = !(height <= 0.0F) ? height : defaultSize;
        // Any orientation other than 2 is sent as 1.
        int orientation = this.slotConfig.orientation == 2 ? 2 : 1;
        loadAd(tTAdNative, new AdSlot.Builder().setCodeId(this.slotConfig.posId).setExpressViewAcceptedSize(acceptedWidth, acceptedHeight).setSupportDeepLink(true).setOrientation(orientation));
    }

    @Override
    public void showAd(Activity activity) {
        TTFullScreenVideoAd tTFullScreenVideoAd = this.fullScreenAd;
        // Calling show before a successful load does nothing.
        if (tTFullScreenVideoAd != null) {
            tTFullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }
}
