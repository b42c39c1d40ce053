package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class AdProviderFactory extends AdFactoryBase {

   public AdProviderFactory(Activity activity, int adType, NativeAdEventListener listener, int size) {
      super(activity, adType, listener, size);
   }

   @Override
   public AdPriceBase createAdView(Context context, AdSlotConfig adConfig, int winPrice, int bidPrice) {
      NativeAdapter adapter = null;
      if (context != null && (context instanceof Activity)) {
        Activity activity = (Activity) context;
        TouchTrackingLayout touchLayout = new TouchTrackingLayout();
        LoadOptions options = new LoadOptions(isCacheEnabled());
        if (!isCacheEnabled()) {
            adapter = AdCacheManager.instance.getCached(activity, adConfig, options, NativeAdapter.class);
        }
        if (adapter == null && adConfig.sourceId == 6 && adConfig.formType == 1) {
            switch (adConfig.adType) {
                case 2:
                    adapter = new AdapterType2(activity, adConfig, touchLayout, options);
                    break;
                case 3:
                    adapter = new NativeExpressAdapter(activity, adConfig, touchLayout, options);
                    break;
                case 8:
                    adapter = new AdapterType8(activity, adConfig, touchLayout, options);
                    break;
                case 10:
                    adapter = new AdapterType10(activity, adConfig, touchLayout, options);
                    break;
                case 14:
                    adapter = new AdapterType14(activity, adConfig, touchLayout, options);
                    break;
                case 18:
                    if (AdSdkUtils.isMediationAvailable()) {
                        adapter = new AdapterType18Alt(activity, adConfig, touchLayout, options);
                    } else {
                        adapter = new AdapterType18(activity, adConfig, touchLayout, options);
                    }
                    break;
                case 19:
                    adapter = new AdapterType19(activity, adConfig, touchLayout, options);
            }
        } else if (adapter == null && adConfig.sourceId == 6 && adConfig.formType == 2) {
            adapter = new AdapterSource2(activity, adConfig, options, true);
        }
        prepareAdapter(adapter, adConfig, options, count);
      }
      return adapter;
   }

   @Override
   public int getLoadFailErrorCode() {
      return -2004001;
   }

   @Override
   public int getNoFillErrorCode() {
      return -2004002;
   }

   @Override
   public void onAdsLoaded(AdBase adBase, List list) {
       NativeAdapter adapter = (NativeAdapter) adBase;
       if (listener != null) {
          ((NativeAdEventListener)listener).onAdsLoaded(adapter, list);
       }
   }
}
