package com.pelvavik.plugin;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

public class BaiduFullScreenAdapter extends FullScreenAdBase {

    public FullScreenVideoAd fullScreenAd;

    public BaiduFullScreenAdapter(Activity activity, AdSlotConfig adSlot, FullScreenCallback callback) {
        super(activity, adSlot, callback);
    }

    @Override
    public void reportEcpm(double bidPrice, double second) {
        BiddingNotifier.notifyBiddingSuccess(8, fullScreenAd, bidPrice, second);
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
        FullScreenVideoListener fullScreenVideoAdListener = new FullScreenVideoListener();
        fullScreenAd = new FullScreenVideoAd(context, slotConfig.posId, fullScreenVideoAdListener, false);
        fullScreenAd.load();
    }

    public void showAd(Activity activity) {
        if (fullScreenAd != null) {
            fullScreenAd.show();
        }
    }

    @Override
    public void reportLoss(int lossPrice, int mode) {
        BiddingNotifier.notifyBiddingFail(8, fullScreenAd, lossPrice);
    }

    public class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {

        @Override
        public void onAdClick() {
            if(listener!= null) {
                ((FullScreenCallback)listener).onAdClicked();
            }
        }

        @Override
        public void onAdClose(float v) {
            if(listener!= null) {
                ((FullScreenCallback)listener).onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String error) {
            if(listener!= null) {
                ((FullScreenCallback)listener).onError(8, -1, error);
            }
        }

        @Override
        public void onAdLoaded() {
            if(listener!= null) {
                ((FullScreenCallback)listener).onAdLoaded(BaiduFullScreenAdapter.this);
            }
        }

        @Override
        public void onAdShow() {
            if(listener!= null) {
                ((FullScreenCallback)listener).onAdShow();
            }
        }

        @Override
        public void onAdSkip(float v) {
            if(listener!= null) {
                ((FullScreenCallback)listener).onAdSkipped();
            }
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onVideoDownloadSuccess() {
            if(listener!= null) {
                ((FullScreenCallback)listener).onFullScreenVideoCached();
            }
        }

        @Override
        public void playCompletion() {
            if(listener!= null) {
                ((FullScreenCallback)listener).onVideoComplete();
            }
        }
    }
}
