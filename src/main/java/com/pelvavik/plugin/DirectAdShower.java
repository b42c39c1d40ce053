package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

public class DirectAdShower extends BatchAd implements EcpmSplashAd {
    public DirectAdShower(Context context, AdSlot adSlot, SplashConfig config, SplashListener listener) {
        super(context, adSlot, config, listener);
    }

    @Override
    public void showAd(ViewGroup contain) {
        // The given container is ignored. Showing goes through startShow.
        startShow();
    }
}
