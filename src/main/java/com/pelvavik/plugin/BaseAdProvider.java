package com.pelvavik.plugin;

import android.app.Activity;

/**
 * Base for providers whose listener is a DrawVideoAdListener.
 */
public abstract class BaseAdProvider extends AdPriceBase<DrawVideoAdListener> {

    public BaseAdProvider(Activity activity, AdSlotConfig config, DrawVideoAdListener listener) {
        super(activity, config, listener);
    }

    /** Video ads are not cached, so there is no earlier load to report again. */
    @Override
    public void notifyLoadResult() {
    }

    public void setDownloadListener(InstallListener listener) {
        this.installListener = listener;
    }
}
