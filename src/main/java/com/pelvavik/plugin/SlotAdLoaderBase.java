package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.model.AdCode;

/**
 * Base of the loaders the app uses for one ad per load: fetches the slot's waterfall from the
 * SDK's server, runs it through the loader of its load mode, and hands the winning ad or the
 * error to the app's listener.
 */
public abstract class SlotAdLoaderBase<L extends CommonListener, R> {
    public final Context context;
    public L listener;
    /**
     * Set from the server result, so it is 0 until the waterfall arrives.
     */
    public int loadMode;
    /**
     * Rebuilt on each waterfall arrival; each load gets a fresh loader.
     */
    public WaterfallAdLoader loader;

    public SlotAdLoaderBase(Context context, L listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The loader of one load mode (2 bidding, otherwise waterfall). */
    public abstract WaterfallAdLoader createLoader(Context context, int loadMode);

    /** Hands the winning ad to the app. */
    public abstract void onAdObjectLoaded(Object ad);

    /** The slot type asked for (AdSdkUtils.getSlotTypeCode). */
    public abstract int getAdType();

    /** Loads an ad for the app's slot. */
    public void loadAd(AdCode adCode) {
        AdLoadConfig config = AdSdkUtils.toSlotRequest(adCode);
        // The slot type comes from the subclass and overrides whatever the request holds.
        config.adType = getAdType();
        load(config);
    }

    /** Fetches the waterfall of the load's slot and runs it. */
    public void load(AdLoadConfig config) {
        AdReporter.requestAd(context, config, new AdRequestCallback() {
            @Override
            public void onSuccess(String slotId, SlotConfigResult result) {
                onDataLoaded(slotId, result);
            }

            @Override
            public void onFailure(String slotId, int code, String message) {
                // A failed config request reaches the app with error type 0 and the server's code.
                notifyLoadError(loadMode, 0, code, message);
            }
        });
    }

    /** The slot's waterfall arrived: the loader of its load mode runs it. */
    public void onDataLoaded(String slotId, SlotConfigResult result) {
        // The load mode is decided by the server per request, not by the app.
        loadMode = result.loadMode;
        loader = createLoader(context, loadMode);
        loader.loadGroups(slotId, result.slotGroups);
    }

    /**
     * The winning ad goes through onAdObjectLoaded; the loadMode argument is not read here.
     */
    public void notifyAdLoaded(int loadMode, R ad) {
        onAdObjectLoaded(ad);
    }

    /**
     * With no listener the error is dropped.
     */
    public void notifyLoadError(int loadMode, int type, int code, String message) {
        if (listener != null) {
            listener.onError(type, code, message);
        }
    }

    /** The listener of one load mode's loader; it knows the slot of the ad that loaded. */
    public abstract class BaseAdCallback implements CommonListener {
        /**
         * The load mode of the loader this callback was made for.
         */
        public final int index;
        public AdSlotConfig slotConfig;

        public BaseAdCallback(int index) {
            this.index = index;
        }

        /**
         * Only an AdPriceBase carries a slot config; for any other ad object slotConfig keeps its
         * last value.
         */
        public void onAdLoad(Object ad) {
            if (ad instanceof AdPriceBase) {
                slotConfig = ((AdPriceBase) ad).slotConfig;
            }
        }
    }
}
