package com.pelvavik.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

public class BaiduFullScreenAdapter extends FullScreenAdBase {

    public FullScreenVideoAd fullScreenAd;

    public BaiduFullScreenAdapter(Activity activity, AdSlotConfig adSlot, FullScreenCallback callback) {
        super(activity, adSlot, callback);
    }

    @Override
    public void reportEcpm(double ecpm, double price) {
        BiddingNotifier.notifyBiddingSuccess(8, fullScreenAd, ecpm, price);
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public Object getAdObject() {
        return fullScreenAd;
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initBaiduAds(context, slotConfig.appId);
        fullScreenAd = new FullScreenVideoAd(context, slotConfig.posId, new FullScreenVideoListener(), false);
        fullScreenAd.load();
    }

    public void showAd(Activity activity) {
        if (fullScreenAd != null) {
            fullScreenAd.show();
        }
    }

    @Override
    public void reportLoss(int reason, int winPrice) {
        BiddingNotifier.notifyBiddingFail(8, fullScreenAd, reason);
    }

    public class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {

        @Override
        public void onAdClick() {
            if(listener!= null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClose(float playScale) {
            if(listener!= null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String error) {
            if(listener!= null) {
                listener.onError(8, -1, error);
            }
        }

        @Override
        public void onAdLoaded() {
            if(listener!= null) {
                listener.onAdLoaded(BaiduFullScreenAdapter.this);
            }
        }

        @Override
        public void onAdShow() {
            if(listener!= null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdSkip(float playScale) {
            if(listener!= null) {
                listener.onAdSkipped();
            }
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onVideoDownloadSuccess() {
            if(listener!= null) {
                listener.onFullScreenVideoCached();
            }
        }

        @Override
        public void playCompletion() {
            if(listener!= null) {
                listener.onVideoComplete();
            }
        }
    }
}
