/*
 * Builds the reward video adapter for each slot config of a waterfall. Outside bidding mode it
 * first tries a cached ad; otherwise it picks an adapter class by the config's source type and
 * wires it to a fresh listener proxy. It reports each created ad to the factory's listener as
 * loaded, and it supplies the codes the base factory uses for no-ad and load-failure results.
 */
package com.pelvavik.plugin;

import android.content.Context;

/**
 * The reward video loader of one load mode: builds the adapter of each slot config by platform.
 */
public class RewardVideoAdFactory extends BaseAdFactory<RewardVideoAdBase, AdEventListener> {

    public RewardVideoAdFactory(Context context, AdEventListener listener, int biddingMode) {
        super(context, listener, biddingMode);
    }

    @Override
    public RewardVideoAdBase createAd(Context context, AdSlotConfig slotConfig, int groupIndex, int adIndex) {
        // Each adapter gets its own proxy, made before the cache lookup because that lookup takes
        // it too.
        RewardVideoAdListenerProxy proxy = new RewardVideoAdListenerProxy(biddingMode);
        RewardVideoAdBase adapter = null;
        // Cached ads are reused only outside bidding; in bidding mode every config builds a new
        // adapter.
        if (!isBidding()) {
            adapter = AdCacheManager.instance.takeCachedAd(context, slotConfig, proxy, RewardVideoAdBase.class);
        }
        if (adapter == null) {
            // The source type picks the class: 1 gives OwnRewardVideoAd, 2 GdtRewardVideoAd, 17
            // KlevinRewardAd; any other type leaves adapter as null (or as the cached ad).
            switch (slotConfig.sourceType) {
                case 1:
                    adapter = new OwnRewardVideoAd(context, slotConfig, proxy);
                    break;
                case 2:
                    adapter = new GdtRewardVideoAd(context, slotConfig, proxy);
                    break;
                case 17:
                    adapter = new KlevinRewardAd(context, slotConfig, proxy);
                    break;
            }
        }
        prepareAdContext(adapter, slotConfig, proxy, biddingMode);
        return adapter;
    }

    @Override
    public void onAdCreated(RewardVideoAdBase ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public int getNoAdCode() {
        return -2004001;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2004002;
    }
}
