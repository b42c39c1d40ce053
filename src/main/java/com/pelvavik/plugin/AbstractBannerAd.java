/*
 * Base for banner ads that clamps the slot's refresh interval and passes load results to a
 * BannerListener; subclasses supply the view through createView, and createListener hands out an
 * EmptyBannerListener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.banner.BannerAd;

public abstract class AbstractBannerAd extends AdPriceBase<BannerListener> implements BannerAd {

    public boolean notified = false;
    public int refreshInterval = 0;

    public AbstractBannerAd(final Activity activity, final AdSlotConfig slotConfig, final BannerListener listener) {
        super(activity, slotConfig, listener);
        // 刷新间隔限制在 30~120 之间
        int interval = this.slotConfig.getRefreshInterval();
        // The interval stays 0 when the configured value is 0 or negative; otherwise it is clamped
        // to 30..120, so 10 becomes 30, 200 becomes 120 and 60 stays 60.
        if (interval > 0) {
            if (interval < 30) {
                refreshInterval = 30;
            } else if (interval > 120) {
                refreshInterval = 120;
            } else {
                refreshInterval = interval;
            }
        }
    }

    public void notifyAdLoaded() {
        // The notified flag limits this to one onBannerLoaded per instance.
        if (!notified) {
            notified = true;
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        }
    }

    public abstract View createView();

    @Override
    public CommonListener createListener() {
        return new EmptyBannerListener();
    }

    @Override
    public void notifyLoadResult() {
        if (listener != null) {
            if (isLoaded()) {
                listener.onBannerLoaded(this);
            } else if (hasFailed()) {
                listener.onError(getAdType(), -1, "banner cached error");
            }
        }
    }
}
