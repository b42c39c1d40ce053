/*
 * Loads an iQiyi splash through the SDK's ad client and forwards its events to the splash
 * listener. The load callback keeps the ad, attaches the inner interaction listener and puts the
 * ad's view in splashView before reporting the adapter loaded. Later show, click, skip and
 * time-over events map onto the listener's calls.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdClient;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;

/**
 * Platform 13 = iQiyi splash: the ad's view is taken at load and shown by the base.
 */
public class QySplashAdapter extends SplashBaseAdapter {
    public IQySplash splashAd;

    public QySplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initQiyiAds(context, slotConfig.appId, slotConfig.appName);
        QyAdSlot slot = QyAdSlot.newQyAdSlot().codeId(slotConfig.posId).build();
        // Any Throwable from the client call becomes an onError with code -1 instead of escaping
        // loadAd.
        try {
            QySdk.getAdClient().loadSplashAd(context, slot, new QyAdClient.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(getAdType(), code, message);
                    }
                }

                @Override
                public void onSplashAdLoad(IQySplash ad) {
                    splashAd = ad;
                    // The interaction listener and splashView are set before onAdLoaded, so the
                    // base can show the view right away.
                    ad.setSplashInteractionListener(new QyInteractionListener());
                    splashView = ad.getSplashView();
                    if (listener != null) {
                        listener.onAdLoaded(QySplashAdapter.this);
                    }
                }
            });
        } catch (Throwable e) {
            // The SDK is not initialised.
            if (listener != null) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                listener.onError(getAdType(), -1, String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public int getAdType() {
        return 13;
    }

    public class QyInteractionListener implements IQySplash.IAdInteractionListener {
        @Override
        public void onAdShow() {
            // One SDK show event counts as both a show and an exposure.
            if (listener != null) {
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdSkip() {
            // A skip also ends the splash, so onAdDismiss follows onAdSkip; a time-over sends only
            // the dismiss.
            if (listener != null) {
                listener.onAdSkip();
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
