package com.pelvavik.plugin;

import android.content.Context;

import java.util.List;

/**
 * Creates the native adapter for each slot's source type and passes that adapter's ads on to the
 * NativeAdapterListener.
 */
public class NativeAdFactory extends ListResultAdLoader {

    public NativeAdFactory(Context context, int resultLimit, NativeAdapterListener listener, int biddingMode) {
        super(context, resultLimit, listener, biddingMode);
    }

    @Override
    public void deliverResults(AdItem base, List runningAds) {
        NativeAdapterBase adapter = (NativeAdapterBase) base;
        // With no listener, the loaded ads are dropped.
        if (listener != null) {
            ((NativeAdapterListener) listener).onNativeAdLoaded(adapter, runningAds);
        }
    }

    @Override
    public NativeAdapterBase createAd(Context context, AdSlotConfig adSlot, int groupIndex, int adIndex) {
        NativeAdapterBase adapter = null;
        if (context != null) {
            NativeListAdListener adDataHandler = new NativeListAdListener(isBidding());
            LastTouchTracker touchLayout = new LastTouchTracker();
            // A cached adapter is reused only outside bidding. Bidding always builds a new one.
            if (!isBidding()) {
                adapter = AdCacheManager.instance.takeCachedAd(context, adSlot, adDataHandler, NativeAdapterBase.class);
            }
            // A source type with no case leaves adapter null, and null is still passed to
            // prepareAdContext and returned.
            if (adapter == null) {
                // 按平台编号创建对应的原生广告适配器
                switch (adSlot.sourceType) {
                    case 14:
                        adapter = new JadNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 2:
                        adapter = new GdtNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 17:
                        adapter = new KlevinNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 3:
                        adapter = new TtNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 8:
                        adapter = new BaiduNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 10:
                        adapter = new KsNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 1:
                        adapter = new OwnNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 19:
                        adapter = new JdNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 15:
                        adapter = new HuaweiNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        break;
                    case 18:
                        // Type 18 uses CSJ's built-in mediation when it is available, and the
                        // standalone GroMore adapter otherwise.
                        if (AdSdkUtils.isMediationAvailable()) {
                            adapter = new MsdkMediationNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        } else {
                            adapter = new MsdkNativeAdapter(context, adSlot, touchLayout, adDataHandler);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Runs for cached and newly built adapters alike.
            prepareAdContext(adapter, adSlot, adDataHandler, biddingMode);
        }
        return adapter;
    }

    @Override
    public int getNoAdCode() {
        return -2003001;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2003002;
    }
}
