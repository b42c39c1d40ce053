package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * Base of the loaders the app uses for a list of ads per load: fetches the slot's waterfall and
 * runs it through the loader of its load mode (as SlotAdLoaderBase), keeping each mode's (1, 2, 4)
 * listener, which holds the list that mode delivered.
 */
public abstract class BaseAdManager<L extends CommonListener, T extends AdItem, R> extends SlotAdLoaderBase<L, T> {
    /**
     * The listener last kept for each load mode; each keepListener call for that mode replaces it.
     */
    public Object mode1Listener;
    public Object mode2Listener;
    public Object mode4Listener;

    public BaseAdManager(Context context, L listener) {
        super(context, listener);
    }

    /** Hands the list of the mode whose loader delivered, for the ad that loaded first, to the app. */
    public abstract void handleResult(int resultType, Object ad);

    public abstract void notifyError(int mode, int type, int code, String message);

    /** Keeps the listener of one load mode's loader. */
    public <C> C keepListener(int mode, C callback) {
        if (mode == 1) {
            mode1Listener = callback;
        } else if (mode == 2) {
            mode2Listener = callback;
        } else if (mode == 4) {
            mode4Listener = callback;
        }
        return callback;
    }

    /**
     * Whatever ad loaded first is handed on with the loader's current loadMode as its result type.
     */
    @Override
    public void onAdObjectLoaded(Object ad) {
        handleResult(loadMode, ad);
    }
}
