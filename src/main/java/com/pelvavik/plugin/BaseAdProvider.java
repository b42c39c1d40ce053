package com.pelvavik.plugin;

import android.app.Activity;

/**
 * Base for providers whose listener is a NativeExpressVideoAdListener2.
 */
public abstract class BaseAdProvider extends AdHolderBase<NativeExpressVideoAdListener2> {

    public BaseAdProvider(Activity activity, AdSlotConfig config, NativeExpressVideoAdListener2 listener) {
        super(activity, config, listener);
    }
}
