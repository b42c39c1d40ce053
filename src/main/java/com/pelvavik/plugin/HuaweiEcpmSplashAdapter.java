package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Huawei splash adapter exposed through the splash ad interface.
 */
public class HuaweiEcpmSplashAdapter extends HuaweiSplashAdapter implements EcpmSplashAd {

    /**
     * Adds only the EcpmSplashAd type to the Huawei splash, so it fits wherever that interface is
     * required.
     */
    public HuaweiEcpmSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig request, SplashListener listener) {
        super(context, adSlotConfig, request, listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        // The base class shows the splash in the given container.
        super.showAd(container);
    }
}
