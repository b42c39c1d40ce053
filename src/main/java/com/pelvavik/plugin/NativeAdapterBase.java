package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the native (self-render) adapters: one network's load of native ads for a slot. The
 * loaded ads (BaseNativeAd) and their events go to the NativeAdapterListener.
 */
public abstract class NativeAdapterBase extends AdItem<NativeAdapterListener> implements SlotConfigHolder {
    public final TouchTracker touchTracker;
    /** The base a relative image url of the network is resolved against; none by default. */
    public String imageBase;
    /** Set when the app may not bind the ads to views. */
    public boolean interactionDisabled;

    public NativeAdapterBase(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, listener);
        this.touchTracker = touchTracker;
    }

    @Override
    public AdSlotConfig getSlotConfig() {
        return slotConfig;
    }

    /** The context to load in: the host activity while it is there. */
    public Context getActivityContext() {
        Activity activity = getActivity();
        return activity != null ? activity : context;
    }

    /** A relative url is taken against base; an absolute one (or no base) stays. */
    public String resolveUrl(String base, String url) {
        // Any url holding a scheme separator counts as absolute. No slash is put between the
        // parts: base "cdn/" and url "x.png" give "cdn/x.png".
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return base + url;
    }

    /**
     * Each url is resolved in order. A null list stays null and an empty list gives an empty list.
     */
    public List<String> resolveUrls(String base, List<String> urls) {
        if (urls == null) {
            return null;
        }
        List<String> resolved = new ArrayList<>();
        for (String url : urls) {
            resolved.add(resolveUrl(base, url));
        }
        return resolved;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void notifyLoadResult() {
        if (listener != null) {
            listener.onNativeAdLoaded(this, adResults);
        }
    }

    /** Reports the loaded ads, or the failure, to the listener. */
    public void deliver(List<NativeAd> ads) {
        if (listener != null) {
            listener.onNativeAdLoaded(this, ads);
        }
    }

    /**
     * The failure carries this adapter's ad type, so the listener can tell which type failed.
     */
    public void fail(int code, String message) {
        if (listener != null) {
            listener.onError(getAdType(), code, message);
        }
    }

    public void notifyShow(NativeAd ad) {
        if (listener != null) {
            listener.onAdShow(ad);
        }
    }

    public void notifyClick(NativeAd ad) {
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    /** A lost bid is told to each of the ad's results. */
    @Override
    public void reportLoss(int reason, int winPrice) {
        for (Object result : adResults) {
            // Results that are not BaseNativeAd get no loss notice.
            if (result instanceof BaseNativeAd) {
                ((BaseNativeAd) result).sendLossNotice(reason, winPrice);
            }
        }
    }
}
