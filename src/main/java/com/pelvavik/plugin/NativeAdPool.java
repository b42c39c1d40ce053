package com.pelvavik.plugin;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The preloaded native slots, by code id.
 */
public class NativeAdPool extends AdCachePool {
    public final Map<String, Object> cachedLoaders = new ConcurrentHashMap<>();

    /** Loads the slot's ads through the network into its entry, which then holds them (state 2) or the failure (3). */
    @Override
    public void preload(AdLoadConfig config) {
        // Without a code id or an app context there is nothing to key the entry by or load with,
        // so the pool is left as it was.
        if (TextUtils.isEmpty(config.codeId) || FusionSdkState.appContext == null) {
            return;
        }
        NativePreloadSlot loader = (NativePreloadSlot) cachedLoaders.get(config.codeId);
        if (loader == null) {
            loader = new NativePreloadSlot(config.codeId);
            cachedLoaders.put(config.codeId, loader);
        }
        // The entry is reset before the load starts, so the hit of the new result can be reported
        // again.
        loader.state = 1;
        loader.loadTime = System.currentTimeMillis();
        loader.hitReported = false;
        new NativeAdCallbackAdapter(FusionSdkState.appContext, config.adType, loader.listener).load(config.copy());
    }
}
