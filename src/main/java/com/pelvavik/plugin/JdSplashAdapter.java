/*
 * Loads a JD splash ad from the newer SDK package and reports its events to the SplashListener.
 * loadAd starts the SDK and then needs the host activity; without one it reports -1 and stops.
 * Otherwise it builds a JADSlot and starts a JADSplash whose callbacks go to the inner JdListener.
 * A successful load is silent. The host hears onAdLoaded only after rendering supplies the view,
 * which is stored in splashView. Load and render failures both reach the host as onError.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.bl.dto.JADSlot;
import com.jd.ad.sdk.bl.splash.JADSplash;
import com.jd.ad.sdk.bl.splash.JADSplashListener;

/**
 * Platform 19 = JD splash (newer package): the ad's view comes with the render and is shown by the base.
 */
public class JdSplashAdapter extends SplashBaseAdapter {
    /**
     * Returned by getAdObject; it stays null when loadAd stops for lack of an activity.
     */
    public JADSplash splashAd;

    public JdSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public void loadAd() {
        // Init comes before the activity check, so the SDK is set up even when this load then
        // fails.
        AdSdkHelper.initJdAds(context, slotConfig.appId);
        Activity activity = getActivity();
        if (activity == null) {
            if (listener != null) {
                // -1 is this adapter's own code for the missing activity, not one from the SDK.
                listener.onError(getAdType(), -1, "no activity");
            }
            return;
        }
        JADSlot params = new JADSlot.Builder().setSlotID(slotConfig.posId)
                .setSize(slotConfig.expressWidth, slotConfig.expressHeight).build();
        splashAd = new JADSplash(activity, params, new JdListener());
        splashAd.loadAd();
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public int getAdType() {
        // Platform code 19 is also passed as the type in this adapter's error reports.
        return 19;
    }

    public class JdListener implements JADSplashListener {
        @Override
        public void onLoadSuccess() {
        }

        @Override
        public void onLoadFailure(int code, String message) {
            if (listener != null) {
                listener.onError(getAdType(), code, message);
            }
        }

        /** Ready once rendered, as the view is what gets shown. */
        @Override
        public void onRenderSuccess(View view) {
            // splashView is filled before the listener is told, so the base can show it right
            // away.
            splashView = view;
            if (listener != null) {
                listener.onAdLoaded(JdSplashAdapter.this);
            }
        }

        @Override
        public void onRenderFailure(int code, String message) {
            if (listener != null) {
                // A render failure is reported the same way as a load failure.
                listener.onError(getAdType(), code, message);
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onExposure() {
            if (listener != null) {
                // A single SDK exposure is reported as both show and exposure.
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        @Override
        public void onClose() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
