package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * Base of the native express adapters: one network's load of express ads for a slot. The loaded
 * ads (NativeAdItemBase) and their events go to the NativeExpressAdapterListener.
 */
public abstract class NativeExpressAdapterBase extends AdItem<NativeExpressAdapterListener> {
    public final TouchTracker touchTracker;

    public NativeExpressAdapterBase(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, listener);
        this.touchTracker = touchTracker;
    }

    /** The context to load in: the host activity while it is there. */
    public Context getAdContext() {
        Activity activity = getActivity();
        return activity != null ? activity : context;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void notifyLoadResult() {
        if (listener != null) {
            listener.onAdsLoaded(this, adResults);
        }
    }

    @Override
    public CommonListener createListener() {
        return new EmptyNativeExpressListener();
    }

    /** A lost bid is told to each of the ad's results. */
    @Override
    public void reportLoss(int reason, int winPrice) {
        for (Object result : adResults) {
            // Only PricedAd results get the loss notice; the others are skipped.
            if (result instanceof PricedAd) {
                ((PricedAd) result).sendLossNotice(reason, winPrice);
            }
        }
    }
}
