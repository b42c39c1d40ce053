/*
 * Loads native express ads for the app. loadAd first stores the code's ad count, then hands the
 * code to the base loader. createLoader builds a NativeExpressAdFactory for a load mode with that
 * count and a new ExpressCallback, passed through keepListener. Each callback keeps the list its
 * adapter delivered, exposes it through getList and reports the load or error by its mode index.
 * onListLoaded hands a list to the app's onNativeExpressAdLoad. Render, show, click and dismiss
 * events go straight to the app's listener, with dismiss arriving there as onAdClosed.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.pelvavik.fusionsdk.model.AdCode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native express loader: loadAd(AdCode) answers onNativeExpressAdLoad with up to the
 * code's count of ads, or onError; then each ad's render, show, click and close (dislike).
 */
public class NativeExpressAdLoader extends BaseAdLoader<NativeExpressAdListener, NativeExpressAdapterBase, NativeExpressAd> {
    /** How many ads the app asked for. */
    public int count;

    public NativeExpressAdLoader(Activity activity, NativeExpressAdListener listener) {
        super(activity, listener, 6);
    }

    @Override
    public void loadAd(AdCode adCode) {
        // The count is stored before the base load starts, so createLoader passes this code's
        // count to the factory rather than one left from an earlier load.
        count = adCode.getAdCount();
        super.loadAd(adCode);
    }

    @Override
    public WaterfallAdLoader createLoader(Context context, int loadMode) {
        // The context is cast to Activity, so any other kind of context throws ClassCastException
        // here.
        return new NativeExpressAdFactory((Activity) context, count, keepListener(loadMode, new ExpressCallback(loadMode)), loadMode);
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void onListLoaded(List<NativeExpressAd> list) {
        if (listener != null) {
            listener.onNativeExpressAdLoad(list);
        }
    }

    /** The listener of one load mode's loader: keeps its list and passes the ads' events on. */
    public class ExpressCallback extends BaseAdCallback implements NativeExpressAdapterListener, AdListProvider {
        /**
         * Starts empty and is replaced, not appended to, on each onAdsLoaded; getList returns this
         * same list object.
         */
        public List<NativeExpressAd> ads = new ArrayList<>();

        public ExpressCallback(int index) {
            super(index);
        }

        @Override
        public List getList() {
            return ads;
        }

        @Override
        public void onAdsLoaded(NativeExpressAdapterBase adapter, List<NativeExpressAd> ads) {
            // The list is stored before the load is reported, so getList already returns the new
            // ads when notifyAdLoaded runs.
            this.ads = ads;
            super.onAdLoad(adapter);
            notifyAdLoaded(index, adapter);
        }

        @Override
        public void onError(int type, int code, String message) {
            notifyError(index, type, code, message);
        }

        @Override
        public void onRenderSuccess(NativeExpressAd ad) {
            if (listener != null) {
                listener.onRenderSuccess(ad);
            }
        }

        @Override
        public void onRenderFail(NativeExpressAd ad) {
            if (listener != null) {
                listener.onRenderFail(ad);
            }
        }

        @Override
        public void onAdShow(NativeExpressAd ad) {
            if (listener != null) {
                listener.onAdShow(ad);
            }
        }

        @Override
        public void onAdClicked(NativeExpressAd ad, View view) {
            // The clicked view is dropped: the app's listener only receives the ad.
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdDismiss(NativeExpressAd ad) {
            // The adapter's dismiss is what the app hears as a close.
            if (listener != null) {
                listener.onAdClosed(ad);
            }
        }
    }
}
