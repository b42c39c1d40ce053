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
        // The base class shows the banner in the given container.
        super.showAd(container);
    }
}
