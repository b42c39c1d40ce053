package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Platform 3 = CSJ splash, as TtSplashAdapter loads it. showAd shows it in the container it is given.
 */
public class TtEcpmSplashAdapter extends TtSplashAdapter implements EcpmSplashAd {
    /**
     * Loading and events come from TtSplashAdapter; only showing is guarded here.
     */
    public TtEcpmSplashAdapter(Context context, AdSlotConfig config, SplashConfig splashConfig, SplashListener listener) {
        super(context, config, splashConfig, listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        // Nothing is shown unless an ad has already been cached.
        if (getAdObject() != null) {
            super.showAd(container);
        }
    }
}
