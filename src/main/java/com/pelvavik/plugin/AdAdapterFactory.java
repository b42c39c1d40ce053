package com.pelvavik.plugin;

import android.content.Context;

import java.util.List;

public class AdAdapterFactory extends NativeAdLoaderBase {

    public AdAdapterFactory(Context context, int adType, NativeLoadCallback listener, int count) {
        super(context, adType, listener, count);
    }

    @Override
    public void onAdsLoaded(AdAdapterBase base, List runningAds) {
        NativeAdAdapter adapter = (NativeAdAdapter) base;
        if (listener != null) {
            ((NativeLoadCallback) listener).onNativeAdsLoaded(adapter, runningAds);
        }
    }

    @Override
    public AdAdapter createAdapter(Context context, AdSlotConfig adSlot, int groupIndex, int itemIndex) {
        NativeAdAdapter adapter = null;
        if (context != null) {
            AdDataHandler adDataHandler = new AdDataHandler(isCacheDisabled());
            TouchTrackingLayout touchLayout = new TouchTrackingLayout();
            if (!isCacheDisabled()) {
                adapter = AdCacheManager.INSTANCE.getCachedAd(context, adSlot, adDataHandler, NativeAdAdapter.class);
            }
            if (adapter == null) {
                // 按平台编号创建对应的原生广告适配器
                switch (adSlot.platform) {
                    case 14:
                        adapter = new NativeAdapterForPlatform14(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 2:
                        adapter = new NativeAdapterForPlatform2(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 17:
                        adapter = new NativeAdapterForPlatform17(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 3:
                        adapter = new NativeAdapterForPlatform3(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 8:
                        adapter = new BaiduNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 10:
                        adapter = new NativeAdapterForPlatform10(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 1:
                        adapter = new NativeAdapterForPlatform1(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 19:
                        adapter = new NativeAdapterForPlatform19(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 15:
                        adapter = new HuaweiNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 18:
                        if (AdSdkUtils.isMediationAvailable()) {
                            adapter = new NativeAdapterForPlatform18Mediation(context, adSlot, touchLayout, adDataHandler);
                        } else {
                            adapter = new NativeAdapterForPlatform18(context, adSlot, touchLayout, adDataHandler);
                        }
                        break;
                    default:
                        break;
                }
            }
            setupAdapter(adapter, adSlot, adDataHandler, adCount);
        }
        return adapter;
    }

    @Override
    public int getErrorCodeNoAd() {
        return -2003001;
    }

    @Override
    public int getErrorCodeTimeout() {
        return -2003002;
    }
}
