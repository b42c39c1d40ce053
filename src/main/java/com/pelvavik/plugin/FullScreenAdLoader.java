/*
 * Creates the full-screen video adapter for each slot config in a waterfall. Outside bidding it
 * first reuses a cached ad; otherwise it picks an adapter by the slot's source type. Loaded ads
 * are passed to its callback.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * The full-screen video loader of one load mode: builds the adapter of each slot config by
 * platform.
 */
public class FullScreenAdLoader extends BaseAdFactory<FullScreenAdBase, FullScreenCallback> {

    public FullScreenAdLoader(Context context, FullScreenCallback listener, int biddingMode) {
        super(context, listener, biddingMode);
    }

    @Override
    public FullScreenAdBase createAd(Context context, AdSlotConfig slotConfig, int groupIndex, int adIndex) {
        FullScreenAdBase adapter = null;
        // Only an Activity context gets an adapter; with any other context, createAd returns null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            FullScreenVideoWrapper proxy = new FullScreenVideoWrapper(biddingMode);
            if (!isBidding()) {
                adapter = AdCacheManager.instance.takeCachedAd(activity, slotConfig, proxy, FullScreenAdBase.class);
            }
            // Source types other than 8 and 10 leave the adapter null.
            if (adapter == null) {
                switch (slotConfig.sourceType) {
                    case 8:
                        adapter = new BaiduFullScreenAdapter(activity, slotConfig, proxy);
                        break;
                    case 10:
                        adapter = new KsFullScreenAdapter(activity, slotConfig, proxy);
                        break;
                }
            }
            prepareAdContext(adapter, slotConfig, proxy, biddingMode);
        }
        return adapter;
    }

    @Override
    public void onAdCreated(FullScreenAdBase ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public int getNoAdCode() {
        // Negative codes kept apart from the platforms' own: -2008001 for no ad and -2008002 for a
        // failed load.
        return -2008001;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2008002;
    }
}
