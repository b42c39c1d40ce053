package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

public class AdFactory2 extends BaseAdFactory {

    public AdFactory2(Context context, SplashListener listener, int expireTime) {
        super(context, listener, expireTime);
    }

    @Override
    public AdPriceBase createAd(Context context, AdSlotConfig mergeResult, int p2, int p3) {
        ProviderBase adProvider = null;
        if (context != null) {
            SplashAdCallback listener = new SplashAdCallback();
            SplashAdListenerProxy baseProviderListener = new SplashAdListenerProxy(listener, loadRequest);
            
            if (!isPluginDisabled()) {
                adProvider = (ProviderBase) PluginProviderLoader.INSTANCE.createProvider(context, mergeResult, baseProviderListener, ProviderBase.class);
            }
            if (adProvider == null) {
                int adType = mergeResult.adnType;
                if (adType == 12) {
                    adProvider = new Adn12Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 14) {
                    adProvider = new Adn14Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 15) {
                    adProvider = new Adn15Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 17) {
                    adProvider = new Adn17Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 1) {
                    adProvider = new Adn1Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 2) {
                    adProvider = new Adn2Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 3) {
                    adProvider = new Adn3Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 8) {
                    adProvider = new Adn8Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 10) {
                    adProvider = new Adn10Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 13) {
                    adProvider = new Adn13Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 19) {
                    adProvider = new Adn19Provider(context, mergeResult, listener, baseProviderListener);
                } else if (adType == 18) {
                    if (context instanceof Activity) {
                        ProviderBase baseProvider = AdSdkUtils.isMediationAvailable() ?
                                (ProviderBase) new Adn18MediationProvider((Activity) context, mergeResult, listener, baseProviderListener) :
                                (ProviderBase) new Adn18Provider((Activity) context, mergeResult, listener, baseProviderListener);
                        adProvider = baseProvider;
                    }
                }
            }
            attachProvider(adProvider, mergeResult, baseProviderListener, loadRequest);
        }
        return adProvider;
    }

    @Override
    public void dispatchAd(AdPriceBase ad) {
        ProviderBase provider = (ProviderBase) ad;
        if (adListener != null) {
            ((SplashListener) adListener).onProviderLoaded(provider);
        }
    }

    @Override
    public int getNoAdErrorCode() {
        return -2006001;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2006002;
    }
}
