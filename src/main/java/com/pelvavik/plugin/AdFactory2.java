package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

public class AdFactory2 extends BaseAdFactory<SplashBaseAdapter, SplashListener> {

    public AdFactory2(Context context, SplashListener listener, int expireTime) {
        super(context, listener, expireTime);
    }

    @Override
    public SplashBaseAdapter createAd(Context context, AdSlotConfig mergeResult, int p2, int p3) {
        SplashBaseAdapter adProvider = null;
        if (context != null) {
            SplashConfig listener = new SplashConfig();
            SplashAdListenerProxy baseProviderListener = new SplashAdListenerProxy(listener, biddingMode);
            
            if (!isBidding()) {
                adProvider = AdCacheManager.instance.takeCachedAd(context, mergeResult, baseProviderListener, SplashBaseAdapter.class);
            }
            if (adProvider == null) {
                int adType = mergeResult.sourceType;
                if (adType == 12) {
                    adProvider = new SigmobSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 14) {
                    adProvider = new JadSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 15) {
                    adProvider = new BannerAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 17) {
                    adProvider = new KlevinSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 1) {
                    adProvider = new DirectAdShower(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 2) {
                    adProvider = new GdtSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 3) {
                    adProvider = new CsjSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 8) {
                    adProvider = new BaiduSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 10) {
                    adProvider = new KsSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 13) {
                    adProvider = new QySplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 19) {
                    adProvider = new JdSplashAdapter(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 18) {
                    if (context instanceof Activity) {
                        SplashBaseAdapter baseProvider = AdSdkUtils.isMediationAvailable() ?
                                new MediationSplashAdapter((Activity) context, mergeResult, listener, baseProviderListener) :
                                new MsdkSplashAdapter((Activity) context, mergeResult, listener, baseProviderListener);
                        adProvider = baseProvider;
                    }
                }
            }
            prepareAdContext(adProvider, mergeResult, baseProviderListener, biddingMode);
        }
        return adProvider;
    }

    @Override
    public void onAdCreated(SplashBaseAdapter ad) {
        SplashBaseAdapter provider = ad;
        if (listener != null) {
            ((SplashListener) listener).onAdLoaded(provider);
        }
    }

    @Override
    public int getNoAdCode() {
        return -2006001;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2006002;
    }
}
