package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.banner.BannerAd;

public class BannerAdListenerProxy extends AdListenerBase<BannerAdFactory, AbstractBannerAd, BannerListener> implements BannerListener {

   public BannerAdListenerProxy(int adType) {
      super(adType);
   }

   @Override
   public void onAdClose() {
      if (isValid()) {
         if (listener != null) {
            listener.onAdClose();
         }

      }
   }

   @Override
   public void onAdShow() {
      // Events pass only while isValid holds. A show is reported before the listener hears it.
      if (isValid()) {
         AdReporter.reportShow(FusionSdkState.appContext, adSlot, adManager, adPrice);
         if (listener != null) {
            listener.onAdShow();
         }
      }
   }

   @Override
   public void onBannerLoaded(BannerAd bannerAd) {
      notifyLoaded();
   }

   @Override
   public void onBannerView(View view) {
      if (isValid()) {
         // A banner-view event counts as a click. It is reported whether or not the slot is
         // allowed; only forwarding to the listener depends on that.
         boolean allowed = AdSdkUtils.isAdAllowed(adSlot);
         AdReporter.reportClick(FusionSdkState.appContext, adSlot, adManager, adPrice);
         if (allowed && listener != null) {
            listener.onBannerView(view);
         }

      }
   }

   @Override
   public void onError(int type, int code, String message) {
      notifyError(type, code, message);
   }
}
