/*
 * Loads a splash ad through TTAdSdk and relays its events to the SplashListener. loadAd
 * initializes the SDK and builds an AdSlot from the slot config. loadSplash then tries the CSJ
 * splash callback and falls back to the older SplashAdListener if that call throws. Whichever path
 * delivers an ad stores it, attaches interaction and download listeners, captures its view as
 * splashView and reports onAdLoaded. useCsj records the path taken, so getAdObject returns the
 * matching ad object.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TtSplashAdapter extends SplashBaseAdapter {
    public TTSplashAd ttSplashAd;
    public CSJSplashAd csjSplashAd;
    /**
     * True only after the CSJ load call returned without throwing; getAdObject and
     * getInteractionType depend on it.
     */
    public boolean useCsj = false;

    public TtSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig,
                           SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public Object getAdObject() {
        return useCsj ? csjSplashAd : ttSplashAd;
    }

    /**
     * Before any ad loads, getAdObject is null, so this returns 0.
     */
    @Override
    public int getInteractionType() {
        return TtSdkInitializer.getInteractionTypeValue(getAdObject());
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initPangleAds(context, slotConfig.appId, slotConfig.appName);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        final int width = slotConfig.imageWidth;
        final int height = slotConfig.imageHeight;
        // The same width and height serve as both the image size and the express view size.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(slotConfig.posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(width, height);
        loadSplash(adNative, builder);
    }

    public void loadSplash(TTAdNative adNative, AdSlot.Builder slotBuilder) {
        try {
            // The CSJ overload is tried first; any Throwable from this call sends the load to the
            // older listener instead.
            adNative.loadSplashAd(slotBuilder.build(), new CsjLoadListener(), slotConfig.timeout);
            // Set after the call, so a throwing CSJ load leaves useCsj false for the fallback
            // path.
            useCsj = true;
        } catch (Throwable e) {
            adNative.loadSplashAd(slotBuilder.build(), new SplashLoadListener(), slotConfig.timeout);
        }
    }

    public class CsjLoadListener implements TTAdNative.CSJSplashAdListener {
        /**
         * Both load-success callbacks are ignored; the ad is taken and reported only once
         * rendering succeeds.
         */
        @Override
        public void onSplashLoadSuccess(CSJSplashAd splashAd) {
        }

        @Override
        public void onSplashLoadSuccess() {
        }

        /**
         * Load and render failures both reach onError with the library's own code and message.
         */
        @Override
        public void onSplashLoadFail(CSJAdError adError) {
            if (listener != null) {
                listener.onError(getAdType(), adError.getCode(), adError.getMsg());
            }
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd splashAd) {
            // A null ad reports neither success nor error, so the listener hears nothing for that
            // load.
            if (splashAd != null) {
                csjSplashAd = splashAd;
                csjSplashAd.setSplashAdListener(new CsjSplashListener());
                csjSplashAd.setDownloadListener(new DownloadListener());
                View view = null;
                if (csjSplashAd != null) {
                    view = csjSplashAd.getSplashView();
                }
                // A null view leaves splashView as it was rather than clearing it.
                if (view != null) {
                    splashView = view;
                }
                if (listener != null) {
                    listener.onAdLoaded(TtSplashAdapter.this);
                }
            }
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError adError) {
            if (listener != null) {
                listener.onError(getAdType(), adError.getCode(), adError.getMsg());
            }
        }
    }

    public class SplashLoadListener implements TTAdNative.SplashAdListener {
        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(getAdType(), code, message);
            }
        }

        /**
         * onTimeout carries no code, so the fixed code -1005001001 with the message timeout is
         * reported.
         */
        @Override
        public void onTimeout() {
            if (listener != null) {
                listener.onError(getAdType(), -1005001001, "timeout");
            }
        }


        @Override
        public void onSplashAdLoad(TTSplashAd splashAd) {
            // The older path mirrors the CSJ render success: store the ad, attach listeners, take
            // its view, then report the load.
            if (splashAd != null) {
                ttSplashAd = splashAd;
                ttSplashAd.setSplashInteractionListener(new SplashInteractionListener());
                ttSplashAd.setDownloadListener(new DownloadListener());
                View view = null;
                if (ttSplashAd != null) {
                    view = ttSplashAd.getSplashView();
                }
                if (view != null) {
                    splashView = view;
                }
                if (listener != null) {
                    listener.onAdLoaded(TtSplashAdapter.this);
                }
            }
        }
    }

    public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
        @Override
        public void onAdClicked(View view, int postId) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        /**
         * A show counts as both show and exposure, in that order; the CSJ listener does the same.
         */
        @Override
        public void onAdShow(View view, int postId) {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdSkip() {
            if (listener != null) {
                listener.onAdSkip();
            }
        }

        /**
         * The end of the countdown is reported as a dismiss, just like the CSJ close callback.
         */
        @Override
        public void onAdTimeOver() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }

    public class CsjSplashListener implements CSJSplashAd.SplashAdListener {
        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        /**
         * closeType is not inspected, so every close reaches onAdDismiss.
         */
        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * Only the finished and installed events are passed to installListener; the idle, progress,
     * pause and failure callbacks do nothing.
     */
    public class DownloadListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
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
}
