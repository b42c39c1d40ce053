package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Sigmob 插屏适配器
 */

public class WindInterstitialAdapter extends InterstitialBase {

    public WindInterstitialAdRequest adRequest;
    public WindInterstitialAd interstitialAd;
    /**
     * 加载方式：1 单例反射，2 构造器反射，3 直接构造
     */
    public int loadMethod = 0;
    public WindInterstitialAdapter(Activity activity, AdSlotConfig slotConfig, InterstitialListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public boolean isValid() {
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        }
        return super.isValid();
    }

    @Override
    public void loadAd() {
        if (slotConfig.appId.contains(",")) {
            Context ctx;
            synchronized (this) {
                ctx = context;
            }
            AdSdkHelper.initSigmobAds(ctx, slotConfig.appId);
            adRequest = new WindInterstitialAdRequest(slotConfig.posId, slotConfig.appId, null);
            try {
                interstitialAd = new WindInterstitialAd(adRequest);
                interstitialAd.setWindInterstitialAdListener(new WindInterstitialListener());
                interstitialAd.loadAd();
                loadMethod = 3;
            } catch (Throwable throwable) {
                try {
                    Method methodGet = WindInterstitialAd.class.getDeclaredMethod("sharedInstance");
                    WindInterstitialAd sharedAd = (WindInterstitialAd) methodGet.invoke(null);
                    if(sharedAd != null){
                        interstitialAd = sharedAd;
                        interstitialAd.setWindInterstitialAdListener(new WindInterstitialListener());
                        Method methodLoad = WindInterstitialAd.class.getDeclaredMethod("loadAd", Activity.class, WindInterstitialAdRequest.class);
                        methodLoad.invoke(interstitialAd, getActivity(), adRequest);
                        loadMethod = 1;
                        return;
                    }
                } catch (Exception e) {
                }
                try {
                    Constructor<WindInterstitialAd> constructor = WindInterstitialAd.class.getDeclaredConstructor(new Class[]{Activity.class, WindInterstitialAdRequest.class});
                    interstitialAd = constructor.newInstance(new Object[]{getActivity(), adRequest});
                    if (interstitialAd != null) {
                        interstitialAd.setWindInterstitialAdListener(new WindInterstitialListener());
                        interstitialAd.loadAd();
                        loadMethod = 2;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void showAd(final Activity activity) {
        try {
            if(interstitialAd != null && adRequest != null){
                switch (loadMethod) {
                    case 1: {
                        Method methodShow = WindInterstitialAd.class.getDeclaredMethod("show", Activity.class, WindInterstitialAdRequest.class);
                        methodShow.invoke(interstitialAd, activity, adRequest);
                        break;
                    }
                    case 2:{
                        Method method = WindInterstitialAd.class.getDeclaredMethod("show", Activity.class, HashMap.class);
                        method.invoke(interstitialAd, activity, null);
                        break;
                    }
                    case 3:{
                        interstitialAd.show(null);
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    public class WindInterstitialListener implements WindInterstitialAdListener {

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            if (listener != null) {
                listener.onAdLoaded(WindInterstitialAdapter.this);
            }
        }

        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {

        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {

        }

        @Override
        public void onInterstitialAdPlayStart(String placementId) {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onInterstitialAdPlayEnd(String placementId) {

        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
            if (listener != null) {
                listener.onError(12, windAdError.getErrorCode(), placementId);
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
            if (listener != null) {
                listener.onError(12, windAdError.getErrorCode(), placementId);
            }
        }
    }

    @Override
    public int getAdType() {
        return 12;
    }
}
