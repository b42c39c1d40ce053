package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.ArrayList;
import java.util.List;

public class BaiduPortraitVideoLoader extends BaseAdProvider {

   public BaiduPortraitVideoLoader(Activity activity, AdSlotConfig adSlotConfig, DrawVideoAdListener listener) {
      super(activity, adSlotConfig, listener);
   }

   public static Context getContext(BaiduPortraitVideoLoader instance) {
      synchronized (instance) {
         return instance.context;
      }
   }

   @Override
   public void loadAd() {
        AdSdkHelper.initBaiduAds(this.context, this.slotConfig.appId);
        DisplayMetrics metrics = new DisplayMetrics();
        Context context;
        synchronized (this) {
            context = this.context;
        }
        WindowManager wm = (WindowManager) context.getSystemService("window");
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        RequestParameters params = new RequestParameters.Builder().setWidth(screenWidth).setHeight(screenHeight).downloadAppConfirmPolicy(1).build();
        Context managerContext;
        synchronized (this) {
            managerContext = this.context;
        }
        BaiduNativeManager adManager = new BaiduNativeManager(managerContext, this.slotConfig.posId);
        adManager.loadPortraitVideoAd(params, new PortraitAdCallback());
    }

   @Override
   public int getAdType() {
      return 8;
   }

   public class PortraitVideoAd extends NativeVideoAdBase implements IFeedPortraitListener, View.OnClickListener {

      public final FeedPortraitVideoView videoView = new FeedPortraitVideoView(BaiduPortraitVideoLoader.getContext(BaiduPortraitVideoLoader.this));

      public PortraitVideoAd(XAdNativeResponse adNativeResponse) {
        this.videoView.setUseDownloadFrame(true);
        this.videoView.setShowProgress(true);
        this.videoView.setProgressBackgroundColor(Color.BLACK);
        this.videoView.setProgressBarColor(Color.WHITE);
        this.videoView.setProgressHeightInDp(1);
        this.videoView.setFeedPortraitListener(this);
        this.videoView.setAdData(adNativeResponse);
        this.videoView.play();
    }

      public View getNativeExpressView() {
         return this.videoView;
      }

      @Override
      public void onClick(View view) {
        if (BaiduPortraitVideoLoader.this.listener != null) {
            BaiduPortraitVideoLoader.this.listener.onAdClick(this, videoView);
        }
      }

      public void pauseBtnClick() {
        if (BaiduPortraitVideoLoader.this.listener != null) {
          BaiduPortraitVideoLoader.this.listener.onAdClick(this, videoView);
        }
      }

      public void playCompletion() {
        if (BaiduPortraitVideoLoader.this.listener != null) {
            BaiduPortraitVideoLoader.this.listener.onVideoComplete(this);
        }
      }

      public void playError() {
      }

      public void playPause() {
        if (BaiduPortraitVideoLoader.this.listener != null) {
            BaiduPortraitVideoLoader.this.listener.onVideoPause(this);
        }
      }

      public void playRenderingStart() {
        if (BaiduPortraitVideoLoader.this.listener != null) {
            BaiduPortraitVideoLoader.this.listener.onVideoStart(this);
        }
      }

      public void playResume() {
         if (BaiduPortraitVideoLoader.this.listener != null) {
            BaiduPortraitVideoLoader.this.listener.onVideoResume(this);
        }
      }

      @Override
      public void render() {
        videoView.setOnClickListener(this);
        videoView.resume();
      }
   }

   public class PortraitAdCallback implements BaiduNativeManager.PortraitVideoAdListener {

      /** The loaded ad (a portrait video load gives one), whose click Baidu reports here without it. */
      public PortraitVideoAd ad;

      public void onAdClick() {
         if (listener != null) {
            listener.onAdClick(ad, ad.videoView);
        }
      }

      public void onLpClosed() {}

      public void onNativeFail(int errorCode, String message) {
        onNoAd(errorCode, message);
      }

      public void onNativeLoad(List<NativeResponse> list) {
        if (list == null || list.isEmpty()) {
            if (listener != null) {
                listener.onError(8, -1007001001, "ads is empty");
            }
            return;
        }
        ArrayList<NativeExpressVideoAd> items = new ArrayList<NativeExpressVideoAd>();
        for (NativeResponse item : list) {
            ad = new PortraitVideoAd((XAdNativeResponse) item);
            items.add(ad);
        }
        listener.onAdsLoaded(BaiduPortraitVideoLoader.this, items);
      }

      public void onNoAd(int errorCode, String message) {
        if (listener != null) {
           listener.onError(8, errorCode, message);
        }
      }

      public void onVideoDownloadFailed() {
      }

      public void onVideoDownloadSuccess() {
         if (installListener != null) {
            installListener.onDownloadFinished(0L, null, null);
         }
      }
   }
}
