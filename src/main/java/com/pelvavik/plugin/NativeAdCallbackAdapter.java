package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;

public class NativeAdCallbackAdapter extends NativeAdLoaderBase {

    public NativeAdCallbackAdapter(Context context, int adType, NativeAdListener listener) {
        super(context, adType, listener);
    }

    @Override
    public void onDataLoaded(String key, SlotConfigResult result) {
        NativeAdCache cache = NativeAdCache.INSTANCE;
        int priority = result.priority;
        if (cache.delayConfigs != null && !TextUtils.isEmpty(key) && cache.delayConfigs.containsKey(key)) {
            PreloadDelayConfig delayConfig = cache.delayConfigs.get(key);
            if (delayConfig != null) {
                delayConfig.priority = priority;
            }
        }
        super.onDataLoaded(key, result);
    }

    @Override
    public int getAdType() {
        return 2;
    }
}
