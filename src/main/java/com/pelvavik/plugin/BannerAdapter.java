package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Banner adapter exposed through the splash ad interface.
 */
public class BannerAdapter extends HuaweiSplashAdapter implements EcpmSplashAd {

    public BannerAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig request, SplashListener listener) {
        super(context, adSlotConfig, request, listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        // The container is not used; displayAd draws wherever the base class placed the banner.
        super.showAd(container);
    }
}
