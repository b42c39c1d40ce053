/*
 * Baidu splash adapter that also implements EcpmSplashAd; the constructor and showAd pass straight
 * through, so all behaviour comes from BaiduSplashAd and its base.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

public class BaiduEcpmSplashAdapter extends BaiduSplashAd implements EcpmSplashAd {
    public BaiduEcpmSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener splashListener) {
        super(context, adSlotConfig, splashConfig, splashListener);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        super.showAd(viewGroup);
    }
}
