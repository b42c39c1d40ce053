/*
 * Builds the interstitial adapter for one slot config. Only an Activity context yields an adapter.
 * In non-bidding mode a cached ad for the slot is tried first; otherwise the adapter is chosen by
 * sourceType, and each adapter reports through a proxy bound to the bidding mode.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * The interstitial loader of one load mode: builds the adapter of each slot config by platform.
 */
public class InterstitialLoader extends BaseAdFactory<InterstitialBase, InterstitialListener> {

    public InterstitialLoader(Context context, InterstitialListener listener, int biddingMode) {
        super(context, listener, biddingMode);
    }

    @Override
    public InterstitialBase createAd(Context context, AdSlotConfig slotConfig, int groupIndex, int adIndex) {
        InterstitialBase adapter = null;
        // Any other context returns null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            InterstitialAdListenerProxy proxy = new InterstitialAdListenerProxy(biddingMode);
            if (!isBidding()) {
                // In bidding mode the cache is skipped and a new adapter is built.
                adapter = AdCacheManager.instance.takeCachedAd(activity, slotConfig, proxy, InterstitialBase.class);
            }
            if (adapter == null) {
                // Source types other than 3, 8, 12 and 18 leave the adapter null, and type 18 also
                // needs the mediation SDK.
                switch (slotConfig.sourceType) {
                    case 3:
                        adapter = new TtFullScreenInterstitialAdapter(activity, slotConfig, proxy);
                        break;
                    case 8:
                        adapter = new BaiduInterstitialAdapter(activity, slotConfig, proxy);
                        break;
                    case 12:
                        adapter = new WindInterstitialAdapter(activity, slotConfig, proxy);
                        break;
                    case 18:
                        if (AdSdkUtils.isMediationAvailable()) {
                            adapter = new MsdkFullScreenInterstitialAdapter(activity, slotConfig, proxy);
                        }
                        break;
                }
            }
            prepareAdContext(adapter, slotConfig, proxy, biddingMode);
        }
        return adapter;
    }

    @Override
    public void onAdCreated(InterstitialBase ad) {
        if (listener != null) {
            // A created adapter is passed on to the listener as loaded.
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public int getNoAdCode() {
        return -2002001;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2002002;
    }
}
