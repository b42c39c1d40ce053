package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * The listener of one ad in a single-result loader: reports the ad's load result to its loader,
 * and passes show and click events on only while the ad is the loader's delivered one.
 */
public abstract class AdListenerBase<W extends WaterfallAdLoader, A extends AdPriceBase, L extends CommonListener>
        extends AdCallbackHandler<W, A, L> {
    /** The loader's bidding mode. */
    public final int mode;

    public AdListenerBase(int mode) {
        this.mode = mode;
    }

    @SuppressWarnings("unchecked")
    public boolean isValid() {
        // False without a loader; otherwise the loader decides whether this ad may still pass
        // events on.
        return adManager != null && adManager.canUseAd(adPrice);
    }

    /** The ad loaded: it joins its group's results, which the loader evaluates again. */
    @SuppressWarnings("unchecked")
    public void notifyLoaded() {
        W loader = adManager;
        A ad = adPrice;
        // An ad that already failed (or timed out) keeps its result, as a late failure cannot
        // replace a load either.
        if (loader == null || ad == null || ad.hasFailed()) {
            return;
        }
        // The timeout is cancelled before the status changes, so it cannot report an error for a
        // loaded ad.
        ad.cancelTimeout();
        // Status and map entry change together under the loader's lock, so a reader holding it
        // never sees one without the other.
        synchronized (loader.lock) {
            ad.status = AdPriceBase.State.SUCCESS;
            loader.adMap.put(ad.index, ad);
        }
        loader.onAllFailed();
    }

    @SuppressWarnings("unchecked")
    public void notifyError(int type, int code, String message) {
        if (adManager != null) {
            // Without a loader the failure is dropped.
            adManager.handleAdFailure(adPrice, type, code, message);
        }
    }
}
