package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

public class SplashAdFactory extends BaseAdFactory<SplashBaseAdapter, SplashListener> {

    public SplashAdFactory(Context context, SplashListener listener, int biddingMode) {
        super(context, listener, biddingMode);
    }

    @Override
    public SplashBaseAdapter createAd(Context context, AdSlotConfig slotConfig, int groupIndex, int adIndex) {
        // Stays null for a null context or an unknown source type.
        SplashBaseAdapter adProvider = null;
        if (context != null) {
            SplashConfig splashConfig = new SplashConfig();
            SplashAdListenerProxy baseProviderListener = new SplashAdListenerProxy(splashConfig, biddingMode);
            
            // In bidding a cached ad is never reused, so every bidder loads again.
            if (!isBidding()) {
                adProvider = AdCacheManager.instance.takeCachedAd(context, slotConfig, baseProviderListener, SplashBaseAdapter.class);
            }
            if (adProvider == null) {
                int sourceType = slotConfig.sourceType;
                if (sourceType == 12) {
                    adProvider = new SigmobSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 14) {
                    adProvider = new JadSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 15) {
                    adProvider = new HuaweiEcpmSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 17) {
                    adProvider = new KlevinSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 1) {
                    adProvider = new OwnEcpmSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 2) {
                    adProvider = new GdtSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 3) {
                    adProvider = new TtEcpmSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 8) {
                    adProvider = new BaiduEcpmSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 10) {
                    adProvider = new KsSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 13) {
                    adProvider = new QySplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 19) {
                    adProvider = new JdSplashAdapter(context, slotConfig, splashConfig, baseProviderListener);
                } else if (sourceType == 18) {
                    // Type 18 needs an Activity; with any other context no adapter is made.
                    if (context instanceof Activity) {
                        adProvider = AdSdkUtils.isMediationAvailable() ?
                                new MediationSplashAdapter((Activity) context, slotConfig, splashConfig, baseProviderListener) :
                                new MsdkSplashAdapter((Activity) context, slotConfig, splashConfig, baseProviderListener);
                    }
                }
            }
            // Runs even when no adapter was made, so prepareAdContext sees a null adapter for
            // unknown types.
            prepareAdContext(adProvider, slotConfig, baseProviderListener, biddingMode);
        }
        return adProvider;
    }

    @Override
    public void onAdCreated(SplashBaseAdapter ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public int getNoAdCode() {
        // The app's error code when the waterfall yields no splash.
        return -2006001;
    }

    @Override
    public int getLoadFailErrorCode() {
        // The app's error code when a splash fails to load.
        return -2006002;
    }
}
