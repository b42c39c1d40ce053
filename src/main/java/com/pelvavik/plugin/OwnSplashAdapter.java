/*
 * Shows a splash ad built from a native ad display inside its own FrameLayout. loadAd starts a
 * request whose callbacks arrive in FrameAdListener. onDisplayReady stores the display and renders
 * it into frameLayout, passing this adapter as the BooleanCallback whose onResult reports the ad
 * as loaded. Pause, resume and the ad's dialog stop and restart the display's countdown, and the
 * first resume after a display arrives may add an app info view to the container. Closing the ad,
 * or destroy, releases the display, after which display is null.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

public class OwnSplashAdapter extends SplashBaseAdapter implements BooleanCallback {
    /**
     * Null until onDisplayReady and again after destroy; getView, getAdObject, getInteractionType
     * and the bid reports all check it.
     */
    public AdDisplay display;
    /**
     * Built from the application context in the constructor, so it exists before any display, but
     * getView returns it only while a display is held.
     */
    public FrameLayout frameLayout;
    public boolean rendered = false;

    public class FrameAdListener implements AdDisplayListener {

        @Override
        public void onADTick(long millisUntilFinished) {
            if (OwnSplashAdapter.this.destroyed) {
                return;
            }
            if (listener != null) {
                listener.onADTick(millisUntilFinished);
            }
        }

        @Override
        public void onAdClicked() {
            // Unlike ticks and closes, clicks are forwarded even after destroy.
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (OwnSplashAdapter.this.destroyed) {
                return;
            }
            if (listener != null) {
                listener.onAdDismiss();
            }
            if (!TextUtils.isEmpty("close")) {
                // The close command is sent before destroy, while display is still set; destroy
                // nulls it.
                AdDisplay adDisplay = OwnSplashAdapter.this.display;
                if (adDisplay != null) {
                    NativeAdData nativeAdData = adDisplay.getNativeAd();
                    if (nativeAdData != null) {
                        nativeAdData.onJsCommand("close");
                    }
                }
            }
            OwnSplashAdapter.this.destroy();
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                // Each show callback also reports exposure right away.
                listener.onAdShow();
                listener.onAdExposure();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            if (listener != null) {
                // Errors are forwarded with errorType 1.
                listener.onError(1, errorCode, errorMessage);
            }
        }

        @Override
        public void onDisplayReady(AdDisplay display) {
            // The display is stored before the listener check, so getView and getAdObject return it
            // even when no listener is attached.
            OwnSplashAdapter.this.display = display;
            if (listener == null) {
                return;
            }
            // The slot is bound before the destroyed check. If the ad was destroyed in the
            // meantime, the late display is destroyed instead of rendered.
            AdSdkUtils.copyOptionFlag(((NativeAdPresenter) display).adInfo, slotConfig);
            if (destroyed) {
                OwnSplashAdapter.this.destroy();
                return;
            }
            OwnSplashAdapter.this.display.render(frameLayout, OwnSplashAdapter.this);
        }
    }

    public OwnSplashAdapter(Context context, AdSlotConfig slot, SplashConfig config, SplashListener listener) {
        super(context, slot, config, listener);
        this.frameLayout = new FrameLayout(context.getApplicationContext());
    }

    @Override
    public int getAdType() {
        return 1;
    }

    public String getTag() {
        return OwnSplashAdapter.class.getSimpleName();
    }

    @Override
    public Object getAdObject() {
        return this.display;
    }

    @Override
    public void destroy() {
        // The display is released and nulled before the base class cleans up, so callbacks
        // arriving later find no display.
        if (this.display != null) {
            this.display.destroy();
        }
        this.display = null;
        super.destroy();
    }

    @Override
    public int getInteractionType() {
        if (this.display != null) {
            return this.display.getInteractionType();
        }
        return 0;
    }

    @Override
    public View getView() {
        if (this.display == null) {
            return null;
        }
        return this.frameLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base pause runs even after destroy; only stopping the countdown is skipped.
        if (this.destroyed) {
            return;
        }
        if (this.display != null) {
            this.display.cancelCountdown();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // rendered makes the extra view and lifecycle listener attach at most once, on the
            // first resume after the display is ready; a later resume goes on with the countdown.
            if (this.display == null || this.destroyed) {
                return;
            }
            if (this.rendered) {
                this.display.resumeCountdown();
                return;
            }
            this.rendered = true;
            ViewGroup container = getAdContainer();
            // rendered is already true here. If the container or host activity is missing, later
            // resumes only resume the countdown and the info view is never added.
            if (container == null) {
                return;
            }
            NativeAdData nativeAdData = this.display.getNativeAd();
            Activity act = PluginUtils.findHostActivity(container);
            if (act == null) {
                return;
            }
            View appInfoView = AdSdkUtils.createAppInfoView(act, (NativeAd) this.display.getNativeAd());
            if (appInfoView != null) {
                container.addView(appInfoView);
            }
            // The dialog listener lets the ad's dialog stop and restart the countdown.
            nativeAdData.setStatusListener(new CountdownDialogListener());
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResult(boolean isVisible) {
        // isVisible is not read; each call reports the adapter as loaded.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Both prices are cut to whole numbers, so 12.7 becomes 12. Nothing is sent without a display
     * and its native data.
     */
    @Override
    public void reportEcpm(double ecpm, double price) {
        if (this.display != null) {
            NativeAdData nativeData = this.display.getNativeAd();
            if (nativeData != null) {
                nativeData.notifyBidWin((long) ecpm, (long) price);
            }
        }
    }

    /**
     * The reason and winning price go to the native data unchanged.
     */
    @Override
    public void reportLoss(int reason, int winPrice) {
        if (this.display != null) {
            NativeAdData nativeData = this.display.getNativeAd();
            if (nativeData != null) {
                nativeData.notifyBidLoss(reason, winPrice);
            }
        }
    }

    @Override
    public void loadAd() {
        if (this.destroyed) {
            return;
        }
        // The request pool is set up with the application context before the loader is built. Only
        // the loader is kept from the presenter; the display comes back through FrameAdListener.
        OwnAdRequestPool.init(context.getApplicationContext());
        OwnNativeAdLoader loader = new NativeAdPresenter(context, slotConfig, installListener, new FrameAdListener()).adLoader;
        AdRequestHelper.requestAd(loader.requestParams, loader);
    }

    public class CountdownDialogListener implements AdDialogStatusListener {

        @Override
        public boolean onDialogClose() {
            // Clears every pending handler message before the display counts down again. Both
            // callbacks return false in all cases.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (OwnSplashAdapter.this.display != null) {
                OwnSplashAdapter.this.display.resumeCountdown();
                return false;
            }
            return false;
        }

        @Override
        public boolean onDialogShow() {
            // The countdown waits while the dialog is open, as while the screen is paused.
            if (OwnSplashAdapter.this.display != null) {
                OwnSplashAdapter.this.display.cancelCountdown();
                return false;
            }
            return false;
        }
    }
}
