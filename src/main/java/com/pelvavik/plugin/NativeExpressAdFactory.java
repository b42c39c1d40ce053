package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Builds the native express adapter of each waterfall slot, reusing a preloaded one when not
 * bidding.
 */
public class NativeExpressAdFactory extends ListResultAdLoader {

   public NativeExpressAdFactory(Activity activity, int resultLimit, NativeExpressAdapterListener listener, int biddingMode) {
      super(activity, resultLimit, listener, biddingMode);
   }

   @Override
   public NativeExpressAdapterBase createAd(Context context, AdSlotConfig adConfig, int groupIndex, int adIndex) {
      NativeExpressAdapterBase adapter = null;
      // Adapters are only made for an Activity context; any other context gives null.
      if (context != null && (context instanceof Activity)) {
        Activity activity = (Activity) context;
        LastTouchTracker touchLayout = new LastTouchTracker();
        NativeListAdListener options = new NativeListAdListener(isBidding());
        // A cached ad is only taken outside bidding.
        if (!isBidding()) {
            adapter = AdCacheManager.instance.takeCachedAd(activity, adConfig, options, NativeExpressAdapterBase.class);
        }
        // Ad type 6 with form type 1 picks the network by sourceType; a source type not listed
        // leaves the adapter null.
        if (adapter == null && adConfig.adType == 6 && adConfig.formType == 1) {
            switch (adConfig.sourceType) {
                case 2:
                    adapter = new GdtNativeExpressAdapter(activity, adConfig, touchLayout, options);
                    break;
                case 3:
                    adapter = new TtNativeExpressAdapter(activity, adConfig, touchLayout, options);
                    break;
                case 8:
                    adapter = new BaiduNativeExpressAdapter(activity, adConfig, touchLayout, options);
                    break;
                case 10:
                    adapter = new KsNativeExpressAdapter(activity, adConfig, touchLayout, options);
                    break;
                case 14:
                    adapter = new JadNativeExpressAdapter(activity, adConfig, touchLayout, options);
                    break;
                case 18:
                    // Source 18 takes the mediation adapter only when mediation is available.
                    if (AdSdkUtils.isMediationAvailable()) {
                        adapter = new MsdkMediationNativeExpressAdapter(activity, adConfig, touchLayout, options);
                    } else {
                        adapter = new MsdkNativeExpressAdapter(activity, adConfig, touchLayout, options);
                    }
                    break;
                case 19:
                    adapter = new JdNativeExpressAdapter(activity, adConfig, touchLayout, options);
            }
        } else if (adapter == null && adConfig.adType == 6 && adConfig.formType == 2) {
            adapter = new GdtExpressAd2Adapter(activity, adConfig, options, true);
        }
        prepareAdContext(adapter, adConfig, options, biddingMode);
      }
      return adapter;
   }

   @Override
   public int getNoAdCode() {
      // Reported when the load brings back no ad (-2004001); a failed load reports -2004002 below.
      return -2004001;
   }

   @Override
   public int getLoadFailErrorCode() {
      return -2004002;
   }

   @Override
   public void deliverResults(AdItem adBase, List list) {
       // Only native express adapters may reach this method; any other AdItem throws
       // ClassCastException at the cast.
       NativeExpressAdapterBase adapter = (NativeExpressAdapterBase) adBase;
       if (listener != null) {
          ((NativeExpressAdapterListener)listener).onAdsLoaded(adapter, list);
       }
   }
}
