package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.List;

/**
 * 快手全屏视频适配器
 */
public class KsFullScreenAdapter extends FullScreenAdBase {
    public KsFullScreenVideoAd fullScreenAd;
    public boolean muteSound = true;
    public boolean landscape = false;
    /**
     * 快手全屏视频广告
     */
    public KsFullScreenAdapter(Activity activity, AdSlotConfig slot, FullScreenCallback callback) {
        super(activity, slot, callback);
        if(AdSdkUtils.isSdkVersionAtLeast2913()) {
            muteSound = slotConfig.muted;
            if (slotConfig != null) {
                landscape = (slot.orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public int getInteractionType() {
        return AdSdkUtils.getInteractionType(fullScreenAd);
    }
    @Override
    public boolean isValid() {
        if (fullScreenAd != null) {
            return fullScreenAd.isAdEnable();
        }
        return super.isValid();
    }

    @Override
    public void loadAd() {
        Context ctx;
        synchronized (this) {
            ctx = context;
        }
        AdSdkHelper.initKuaishouAds(ctx, slotConfig.appId, slotConfig.appName);
        long placementId = 0;
        try {
            placementId = Long.parseLong(slotConfig.posId);
        } catch (Exception ex) {
        }
        int adNum = slotConfig.requestCount <= 0 ? 1 : slotConfig.requestCount;
        if (adNum > 5) {
            adNum = 5;
        }
        KsScene kuaiShouScene = new KsScene.Builder(placementId)
                .adNum(adNum)
                .build(); //初始化kuaiShouScene，传入广告位id
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(kuaiShouScene, new FullScreenLoadListener());
    }

    public void showAd(Activity activity) {
        if (fullScreenAd != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(landscape)
                    .videoSoundEnable(!muteSound)
                    .build();
            fullScreenAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    public int getAdType() {
        return 10;
    }

    /**
     * 初始化广告成功回调 广告视频缓存回调
     */
    public class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String msg) {
            if (listener != null) {
                listener.onError(10,code , msg);
            }
        }

        @Override
        public void onRequestResult(int adNumber) {

        }

        @Override
        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            if (list != null && list.size() > 0 && (fullScreenAd = list.get(0)) != null) {
                fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener());
                if (listener != null) {
                    listener.onAdLoaded(KsFullScreenAdapter.this);
                    listener.onFullScreenVideoCached();
                }
            } else if (listener != null) {
                listener.onError(10, 1000, "\u6ca1\u6709\u5e7f\u544a");
            }
        }
    }

    /**
     * 广告行为监听事件
     */
    public class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onPageDismiss() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoPlayError(int what, int extra) {
            if (listener != null) {
                listener.onError(10, ErrorCode.REWARD_VIDEO_LOAD_FAIL.code, ErrorCode.REWARD_VIDEO_LOAD_FAIL.message);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onAdSkipped();
            }
        }
    }
}
