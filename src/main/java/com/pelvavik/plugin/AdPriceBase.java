package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * Root of one ad of a network: its slot, its listener, its load state and price. It is also its
 * own load-timeout task.
 */
public abstract class AdPriceBase<L extends CommonListener> implements Runnable, Comparable<AdPriceBase> {
    public enum State {
        NONE, SUCCESS, ERROR
    }

    public Context context;
    public WeakHolder<Activity> activityRef;
    public AdSlotConfig slotConfig;
    public L listener;
    public InstallListener installListener;
    /**
     * Bound to the main looper, so the timeout (this Runnable) runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a status written on one thread is seen by the timeout on the main thread.
     */
    public volatile State status = State.NONE;
    public int index;
    public int mode;
    public int maxCount;
    /** The slot's price mode; 1: the network reports the price, else the configured one is used. */
    public int priceSource;
    public boolean idle;

    public AdPriceBase(Context context, AdSlotConfig slotConfig, L listener) {
        this.context = context;
        if (context instanceof Activity) {
            activityRef = new WeakHolder<>((Activity) context);
        }
        this.slotConfig = slotConfig;
        this.listener = listener;
        if (slotConfig != null) {
            // Without a slot priceSource stays 0, so the ad never counts as bidding.
            priceSource = slotConfig.priceMode;
        }
    }

    /** The network's platform code. */
    public abstract int getAdType();

    /** Asks the network for the ad; the result goes to the listener. */
    public abstract void loadAd();

    /** Tells a listener taken over from the cache how the earlier load ended. */
    public abstract void notifyLoadResult();

    /** The listener while the ad waits idle in the cache. */
    public CommonListener createListener() {
        return null;
    }

    /** The network's own ad object. */
    public Object getAdObject() {
        return null;
    }

    public int getInteractionType() {
        return 0;
    }

    public double getBasePrice() {
        return slotConfig == null ? 0.0d : slotConfig.price;
    }

    public double getEcpm() {
        return getBasePrice();
    }

    public boolean isLoaded() {
        return status == State.SUCCESS;
    }

    public boolean hasFailed() {
        return status == State.ERROR;
    }

    /** Whether the ad is loaded and may still be shown. */
    public boolean isValid() {
        return isLoaded();
    }

    /** Loads the ad, or, for an ad taken from the cache, reports its earlier load again. */
    public void startLoad() {
        // A loaded ad taken from the cache is not loaded again; its listener hears the earlier
        // result instead.
        if (isLoaded()) {
            notifyLoadResult();
        } else {
            loadAd();
        }
    }

    public void cancelTimeout() {
        // Removes only this ad's pending timeout from the main-thread handler.
        handler.removeCallbacks(this);
    }

    /** The load timeout: an ad still without a result fails. */
    @Override
    public void run() {
        // Fires only while no result has arrived. It reports through the listener but does not set
        // the status itself.
        if (status == State.NONE && listener != null) {
            listener.onError(getAdType(), ErrorCode.SDK_REQUEST_TIME_OUT.code, ErrorCode.SDK_REQUEST_TIME_OUT.message);
        }
    }

    /** Bid won: the ad's own price and the price it is charged. */
    public void reportEcpm(double ecpm, double price) {
    }

    /** Bid lost: reason 1 outbid, 2 no result; the winning price or -1. */
    public void reportLoss(int reason, int winPrice) {
    }

    public void setAdSlot(AdSlotConfig slotConfig) {
        this.slotConfig = slotConfig;
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakHolder<>(activity);
        context = activity;
    }

    public Activity getActivity() {
        // Prefers the attached activity, then a context that is itself an activity; null
        // otherwise.
        Activity activity = activityRef == null ? null : activityRef.getReference();
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    public void setListener(CommonListener listener) {
        // The cast is unchecked, so a listener of the wrong type fails only when a typed method
        // later uses it.
        this.listener = (L) listener;
    }

    /** Marks the ad as waiting in the cache for a later load. */
    public void markIdle() {
        // The default createListener gives null, so an idle ad without an override has no
        // listener, and its timeout reports nothing.
        idle = true;
        setListener(createListener());
    }

    public void destroy() {
    }

    /** Higher prices first. */
    @Override
    public int compareTo(AdPriceBase other) {
        // The arguments are reversed for descending order: prices 2.0 and 5.0 sort as 5.0, then
        // 2.0.
        return Double.compare(other.getEcpm(), getEcpm());
    }
}
