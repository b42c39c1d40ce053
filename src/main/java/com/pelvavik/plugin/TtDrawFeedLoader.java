package com.pelvavik.plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.ArrayList;
import java.util.List;

public class TtDrawFeedLoader extends BaseAdProvider {

    public class ExpressAdWrapper extends NativeVideoAdBase implements TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener, TTNativeExpressAd.ExpressVideoAdListener {
        public final TTNativeExpressAd expressAd;

        public void onAdClicked(View view, int type) {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onAdClick(this, view);
            }
        }

        public void onAdShow(View view, int type) {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onAdShow(this);
            }
        }

        public void onRenderFail(View view, String msg, int code) {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onRenderFail(this);
            }
        }

        public void onRenderSuccess(View view, float width, float height) {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onRenderSuccess(this);
            }
        }

        public void onVideoAdComplete() {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onVideoComplete(this);
            }
        }

        public void onVideoAdContinuePlay() {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onVideoResume(this);
            }
        }

        public void onVideoAdPaused() {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onVideoPause(this);
            }
        }

        public void onVideoAdStartPlay() {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onVideoStart(this);
            }
        }

        public void onVideoError(int code, int extra) {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onVideoError(this, code, String.valueOf(extra));
            }
        }

        public ExpressAdWrapper(TTNativeExpressAd ad) {
            this.expressAd = ad;
            ad.setExpressInteractionListener(this);
            ad.setDownloadListener(this);
            ad.setVideoAdListener(this);
        }

        @Override
        public void destroy() {
            this.expressAd.destroy();
        }

        @Override
        public int getInteractionType() {
            return TtSdkInitializer.getInteractionTypeValue(this.expressAd);
        }

        public View getNativeExpressView() {
            return this.expressAd.getExpressAdView();
        }

        public void onDownloadActive(long total, long current, String fileName, String appName) {
        }

        public void onDownloadFailed(long total, long current, String fileName, String appName) {
        }

        public void onDownloadFinished(long total, String fileName, String appName) {
            InstallListener listener = TtDrawFeedLoader.this.installListener;
            if (listener != null) {
                listener.onDownloadFinished(total, fileName, appName);
            }
        }

        public void onDownloadPaused(long total, long current, String fileName, String appName) {
        }

        public void onIdle() {
        }

        public void onInstalled(String fileName, String appName) {
            InstallListener listener = TtDrawFeedLoader.this.installListener;
            if (listener != null) {
                listener.onInstalled(fileName, appName);
            }
        }

        public void onProgressUpdate(long progress, long total) {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onVideoProgress(this, progress, total);
            }
        }

        public void onVideoLoad() {
            try {
                if (AdSdkUtils.isSdkVersionAbove261() && TtDrawFeedLoader.this.listener != null) {
                    TtDrawFeedLoader.this.listener.onVideoLoad(this);
                }
            } catch (Exception e) {
            }
        }

        public void onClickRetry() {
            try {
                if (AdSdkUtils.isSdkVersionAbove261() && TtDrawFeedLoader.this.listener != null) {
                    TtDrawFeedLoader.this.listener.onClickRetry(this);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void render() {
            this.expressAd.render();
        }
    }

    public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
        public void onError(int code, String msg) {
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onError(3, code, msg);
            }
        }

        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                if (TtDrawFeedLoader.this.listener != null) {
                    TtDrawFeedLoader.this.listener.onError(3, -1006001001, "ads is empty");
                    return;
                }
                return;
            }
            
            List<NativeExpressVideoAd> wrappers = new ArrayList<>();
            for (TTNativeExpressAd ad : ads) {
                wrappers.add(new ExpressAdWrapper(ad));
            }
            if (TtDrawFeedLoader.this.listener != null) {
                TtDrawFeedLoader.this.listener.onAdsLoaded(TtDrawFeedLoader.this, wrappers);
            }
        }
    }

    public TtDrawFeedLoader(Activity activity, AdSlotConfig config, DrawVideoAdListener listener) {
        super(activity, config, listener);
    }

    @Override
    public void setDownloadListener(InstallListener listener) {
        this.installListener = listener;
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initPangleAds(this.context, this.slotConfig.appId, this.slotConfig.appName);
        
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        
        float width = this.slotConfig.expressWidth;
        if (!(width > 0.0f)) {
            width = metrics.widthPixels / metrics.density;
        }
        
        float height = this.slotConfig.expressHeight;
        if (!(height > 0.0f)) {
            height = 0.0f;
        }

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(this.slotConfig.posId)
                .setSupportDeepLink(true)
                .setAdCount(AdSdkUtils.getRequestCount(this.slotConfig))
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(this.slotConfig.imageWidth, this.slotConfig.imageHeight)
                .build();

        adNative.loadExpressDrawFeedAd(slot, new ExpressAdLoadListener());
    }
}
