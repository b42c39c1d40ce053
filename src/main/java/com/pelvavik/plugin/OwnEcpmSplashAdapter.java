package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Splash adapter that also implements EcpmSplashAd, while all showing stays with OwnSplashAdapter.
 */
public class OwnEcpmSplashAdapter extends OwnSplashAdapter implements EcpmSplashAd {
    public OwnEcpmSplashAdapter(Context context, AdSlotConfig adSlot, SplashConfig config, SplashListener listener) {
        super(context, adSlot, config, listener);
    }

    @Override
    public void showAd(ViewGroup contain) {
        // The base class shows the splash in the given container.
        super.showAd(contain);
    }
}
