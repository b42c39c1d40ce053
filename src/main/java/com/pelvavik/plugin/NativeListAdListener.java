/*
 * Listens to one native express or native adapter for a ListResultAdLoader. A load stores the
 * adapter's ads as its adResults and calls notifyLoaded, and an error goes to notifyError. Later
 * events reach the wrapped listener only while isValid holds. Before a show or click is passed on,
 * the slot's price is applied and the event is reported with the ad's index in the loader's
 * results.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.List;

/**
 * The listener of one native express or native (self-render) adapter in its loader (ListResultAdLoader):
 * reports the adapter's load result to the loader, and passes its ads' render, show, click and
 * dismiss events on while the adapter is among the delivered ones. Each delivered ad sends its
 * first show and first click once, keyed by its place among the load's results.
 */
public class NativeListAdListener extends AdListenerBase<ListResultAdLoader, AdItem, CommonListener> implements NativeExpressAdapterListener, NativeAdapterListener {

    public NativeListAdListener(boolean bidding) {
        // A bidding listener passes 2 to the base, any other listener passes 1.
        super(bidding ? 2 : 1);
    }

    @Override
    public void onAdsLoaded(NativeExpressAdapterBase adapter, List<NativeExpressAd> ads) {
        for (NativeExpressAd ad : ads) {
            // Each priced express ad is given the adapter as its owner, so the ad carries the
            // adapter that loaded it.
            if (ad instanceof PricedAd) {
                ((PricedAd) ad).owner = adapter;
            }
        }
        // The ads are stored before notifyLoaded, so the adapter's adResults already hold this
        // load's ads when the load is reported.
        adapter.adResults = ads;
        notifyLoaded();
    }

    @Override
    public void onError(int type, int code, String message) {
        notifyError(type, code, message);
    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad) {
        if (isValid() && listener != null) {
            ((NativeExpressAdapterListener) listener).onRenderSuccess(ad);
        }
    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {
        if (isValid() && listener != null) {
            ((NativeExpressAdapterListener) listener).onRenderFail(ad);
        }
    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        if (isValid()) {
            // The price is applied to the slot before the show is reported. indexOf gives the ad's
            // place in the loader's results, or -1 when the ad is not among them.
            AdReporter.applyPrice(adSlot, adPrice);
            AdReporter.reportResultShow(FusionSdkState.appContext, adSlot, adManager.results.indexOf(ad), adManager, null);
            if (listener != null) {
                ((NativeExpressAdapterListener) listener).onAdShow(ad);
            }
        }
    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        if (isValid()) {
            // Same order as for a show: the price first, then the click reported at the ad's
            // index.
            AdReporter.applyPrice(adSlot, adPrice);
            AdReporter.reportResultClick(FusionSdkState.appContext, adSlot, adManager.results.indexOf(ad), adManager, null);
            if (listener != null) {
                ((NativeExpressAdapterListener) listener).onAdClicked(ad, view);
            }
        }
    }

    @Override
    public void onAdDismiss(NativeExpressAd ad) {
        if (isValid() && listener != null) {
            ((NativeExpressAdapterListener) listener).onAdDismiss(ad);
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAdapterBase adapter, List<NativeAd> ads) {
        // Unlike express ads, native ads are not given an owner; only the list is stored before
        // the load is reported.
        adapter.adResults = ads;
        notifyLoaded();
    }

    @Override
    public void onAdShow(NativeAd ad) {
        if (isValid()) {
            // Same reporting as for an express ad's show: the price is applied, then the show is
            // reported at the ad's index in the results.
            AdReporter.applyPrice(adSlot, adPrice);
            AdReporter.reportResultShow(FusionSdkState.appContext, adSlot, adManager.results.indexOf(ad), adManager, null);
            if (listener != null) {
                ((NativeAdapterListener) listener).onAdShow(ad);
            }
        }
    }

    @Override
    public void onAdClicked(NativeAd ad) {
        if (isValid()) {
            AdReporter.applyPrice(adSlot, adPrice);
            AdReporter.reportResultClick(FusionSdkState.appContext, adSlot, adManager.results.indexOf(ad), adManager, null);
            if (listener != null) {
                ((NativeAdapterListener) listener).onAdClicked(ad);
            }
        }
    }
}
