/*
 * Adapts a Baidu express interstitial to the plugin's interstitial base. loadAd initialises the
 * Baidu SDK with the slot's app ID, creates the ad for its position ID and attaches
 * BaiduInterstitialListener, which forwards load, exposure, click, close and error events to the
 * InterstitialListener, with errors tagged as type 8. Bidding wins and losses go to
 * BiddingNotifier with source 2 and the current ad object.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

public class BaiduInterstitialAdapter extends InterstitialBase {

    public ExpressInterstitialAd expressAd;

    public BaiduInterstitialAdapter(Activity activity, AdSlotConfig slotConfig, InterstitialListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void reportEcpm(double ecpm, double price) {
        // Both ecpm and price go to the notifier together with the current ad, which is null
        // before loadAd.
        BiddingNotifier.notifyBiddingSuccess(2, expressAd, ecpm, price);
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            // 释放插屏广告资源
            expressAd.destroy();
        }
    }

    @Override
    public boolean isValid() {
        // Once an ad object exists its isReady decides validity; before loadAd the base class
        // decides.
        if (expressAd != null) {
            return expressAd.isReady();
        }
        return super.isValid();
    }

    @Override
    public Object getAdObject() {
        return expressAd;
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initBaiduAds(context, slotConfig.appId);
        expressAd = new ExpressInterstitialAd(context, slotConfig.posId);
        expressAd.setLoadListener(new BaiduInterstitialListener());
        //调用插屏广告加载接口
        expressAd.load();
    }


    @Override
    public void showAd(Activity activity) {
        // Does nothing until loadAd has created the ad.
        if (expressAd != null) {
            expressAd.show(activity);
        }
    }

    @Override
    public void reportLoss(int reason, int winPrice) {
        BiddingNotifier.notifyBiddingFail(2, expressAd, reason);
    }

    @Override
    public int getAdType() {
        return 8;
    }

    public class BaiduInterstitialListener implements ExpressInterstitialListener {

        @Override
        public void onNoAd(int errorCode, String message) {
            if (listener != null) {
                // A no-fill here and a failure in onAdFailed both reach listener.onError with type
                // 8, so only the code and message tell them apart.
                listener.onError(8, errorCode, message);
            }
        }

        @Override
        public void onADLoaded() {
            if (listener != null) {
                // Passes the adapter itself, not the Baidu ad object.
                listener.onAdLoaded(BaiduInterstitialAdapter.this);
            }
        }

        @Override
        public void onADExposed() {
            // 插屏广告已经曝光
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onADExposureFailed() {
        }

        @Override
        public void onAdClick() {
            // 插屏广告被点击
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdCacheSuccess() {
        }

        @Override
        public void onAdCacheFailed() {
        }

        @Override
        public void onAdFailed(int code, String error) {
            // 插屏广告展示失败
            if (listener != null) {
                listener.onError(8, code, error);
            }
        }

        @Override
        public void onAdClose() {
            //插屏广告关闭
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onLpClosed() {
            //内容页关闭
        }

        @Override
        public void onVideoDownloadFailed() {
            //视频下载失败
        }

        @Override
        public void onVideoDownloadSuccess() {
            //视频下载完成
        }
    }
}
