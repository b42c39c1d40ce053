/*
 * Loads a JadYun splash ad and reports its events to the SplashListener. loadAd starts the SDK and
 * then needs the host activity; without one it reports error -1 and stops. Otherwise it builds
 * placement params and starts a JadSplash whose callbacks go to the inner JdListener. A successful
 * load reports nothing by itself. The adapter counts as loaded only when rendering hands over a
 * view, which is stored in splashView. Load and render failures both go out as onError with the
 * SDK's code.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.dto.JadPlacementParams;
import com.jd.ad.sdk.splash.JadSplash;
import com.jd.ad.sdk.splash.JadSplashListener;

/**
 * Platform 14 = JD splash (JadYun): the ad's view comes with the render and is shown by the base.
 */
public class JadSplashAdapter extends SplashBaseAdapter {
    /**
     * Kept so that getAdObject can return it; it stays null until loadAd gets past the activity
     * check.
     */
    public JadSplash splashAd;

    public JadSplashAdapter(Context context, AdSlotConfig adSlotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, adSlotConfig, splashConfig, listener);
    }

    @Override
    public void loadAd() {
        // The SDK is set up before the activity check, so this runs even when the load then stops
        // with "no activity".
        AdSdkHelper.initJadYunAds(context, slotConfig.appId);
        Activity activity = getActivity();
        if (activity == null) {
            if (listener != null) {
                // -1 marks the missing activity and is not an SDK error code.
                listener.onError(getAdType(), -1, "no activity");
            }
            return;
        }
        JadPlacementParams params = new JadPlacementParams.Builder().setPlacementId(slotConfig.posId)
                .setSize(slotConfig.expressWidth, slotConfig.expressHeight).build();
        splashAd = new JadSplash(activity, params, new JdListener());
        splashAd.loadAd();
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public int getAdType() {
        // Platform code 14 also tags each onError report sent by this adapter.
        return 14;
    }

    public class JdListener implements JadSplashListener {
        /**
         * Nothing is reported here; the ready signal waits until rendering has produced a view.
         */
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
            // The view is stored before onAdLoaded, so the base already has it when the listener
            // reacts.
            splashView = view;
            if (listener != null) {
                listener.onAdLoaded(JadSplashAdapter.this);
            }
        }

        @Override
        public void onRenderFailure(int code, String message) {
            if (listener != null) {
                // A render failure reaches the host as an ordinary load error, with the SDK's
                // code.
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
                // One SDK exposure is reported twice, as show and as exposure.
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
