package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * Splash ad that renders an AdDisplay into its own FrameLayout. FrameAdListener sets display once
 * loading finishes, and destroy() clears it.
 */
public class FrameAdView extends SplashBaseAdapter implements ThreadCallback {
    public AdDisplay display;
    public FrameLayout frameLayout;
    public boolean rendered = false;

    public class FrameAdListener implements AdDisplayListener {

        @Override
        public void onADTick(long millisUntilFinished) {
            // Ticks that arrive after destroy are dropped, so the listener hears nothing from a
            // torn-down ad.
            if (FrameAdView.this.destroyed) {
                return;
            }
            CommonListener commonListener = FrameAdView.this.listener;
            if (commonListener != null) {
                ((SplashListener) commonListener).onADTick(millisUntilFinished);
            }
        }

        @Override
        public void onAdClicked() {
            CommonListener commonListener = FrameAdView.this.listener;
            if (commonListener != null) {
                ((SplashListener) commonListener).onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (FrameAdView.this.destroyed) {
                return;
            }
            CommonListener commonListener = FrameAdView.this.listener;
            if (commonListener != null) {
                ((SplashListener) commonListener).onAdDismiss();
            }
            if (!TextUtils.isEmpty("close")) {
                // The close action is reported only while the display and its ad data still exist.
                AdDisplay adDisplay = FrameAdView.this.display;
                if (adDisplay != null) {
                    NativeAdData nativeAdData = adDisplay.getNativeAd();
                    if (nativeAdData != null) {
                        nativeAdData.onJsCommand("close");
                    }
                }
            }
            // destroy() releases and nulls display, so it must come after the close report, which
            // reads display.
            FrameAdView.this.destroy();
        }

        @Override
        public void onAdShow() {
            CommonListener commonListener = FrameAdView.this.listener;
            if (commonListener != null) {
                ((SplashListener) commonListener).onAdShow();
                ((SplashListener) FrameAdView.this.listener).onAdExposure();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            CommonListener commonListener = FrameAdView.this.listener;
            // The error is always forwarded with type 1, whatever the underlying code.
            if (commonListener != null) {
                ((SplashListener) commonListener).onError(1, errorCode, errorMessage);
            }
        }

        @Override
        public void onDisplayReady(AdDisplay display) {
            FrameAdView frameAdView = FrameAdView.this;
            // The display is stored before the listener check, so getView and getAdObject return it
            // even when no listener is attached.
            frameAdView.display = display;
            if (frameAdView.listener == null) {
                return;
            }
            // The slot is bound before the destroyed check. If the ad was destroyed in the
            // meantime, the late display is destroyed instead of rendered.
            AdSdkUtils.copyOptionFlag(((NativeAdPresenter) display).adInfo, frameAdView.slotConfig);
            FrameAdView frameAdView2 = FrameAdView.this;
            if (frameAdView2.destroyed) {
                frameAdView2.destroy();
                return;
            }
            frameAdView2.display.render(frameAdView2.frameLayout, frameAdView2);
        }
    }

    public FrameAdView(Context context, AdSlotConfig slot, SplashConfig config, SplashListener listener) {
        super(context, slot, config, listener);
        // Built from the application context, so the layout holds no reference to a passed
        // Activity.
        this.frameLayout = new FrameLayout(context.getApplicationContext());
    }

    @Override
    public int getAdType() {
        return 1;
    }

    public String getTag() {
        return FrameAdView.class.getSimpleName();
    }

    @Override
    public Object getAdObject() {
        return this.display;
    }

    @Override
    public void destroy() {
        AdDisplay adDisplay = this.display;
        if (adDisplay != null) {
            adDisplay.destroy();
        }
        this.display = null;
        super.destroy();
    }

    @Override
    public int getInteractionType() {
        AdDisplay adDisplay = this.display;
        if (adDisplay != null) {
            return adDisplay.getInteractionType();
        }
        return 0;
    }

    @Override
    public View getView() {
        // Returns null until a display is ready, which lets callers tell a loaded ad from one
        // still loading.
        if (this.display == null) {
            return null;
        }
        return this.frameLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.destroyed) {
            return;
        }
        AdDisplay adDisplay = this.display;
        if (adDisplay != null) {
            adDisplay.cancelCountdown();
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
            // The flag is set before the container and activity checks, so if either is missing
            // this step is never retried.
            this.rendered = true;
            ViewGroup container = getAdContainer();
            if (container == null) {
                return;
            }
            NativeAdData nativeAdData = this.display.getNativeAd();
            Activity act = PluginUtils.findHostActivity(container);
            if (act == null) {
                return;
            }
            View crView = AdSdkUtils.createAppInfoView(act, (NativeAd) this.display.getNativeAd());
            if (crView != null) {
                container.addView(crView);
            }
            nativeAdData.setStatusListener(new LifecycleCallback());
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onResult(boolean isVisible) {
        CommonListener commonListener = this.listener;
        if (commonListener != null) {
            ((SplashListener) commonListener).onAdLoaded(this);
        }
    }

    @Override
    public void reportEcpm(double bid, double second) {
        AdDisplay adDisplay = this.display;
        if (adDisplay != null) {
            NativeAdData nativeData = adDisplay.getNativeAd();
            if (nativeData != null) {
                // Prices are truncated to long, so 12.9 becomes 12.
                nativeData.notifyBidWin((long) bid, (long) second);
            }
        }
    }

    @Override
    public void reportLoss(int loss, int ad) {
        AdDisplay adDisplay = this.display;
        if (adDisplay != null) {
            NativeAdData nativeData = adDisplay.getNativeAd();
            if (nativeData != null) {
                nativeData.notifyBidLoss(loss, ad);
            }
        }
    }

    @Override
    public void loadAd() {
        // Loading after destroy does nothing.
        if (this.destroyed) {
            return;
        }
        AdDisplayListener lis = new FrameAdListener();
        Context ctx = this.context;
        AdSlotConfig adSlot = this.slotConfig;
        InstallListener installListener = this.installListener;
        // Thread pools are set up before the presenter that uses them is created.
        ThreadPools.init(ctx.getApplicationContext());
        OwnNativeAdLoader loader = new NativeAdPresenter(ctx, adSlot, installListener, lis).adLoader;
        AdRequestHelper.requestAd(loader.requestParams, loader);
    }

    public class LifecycleCallback implements AppStatusListener {

        @Override
        public boolean onDialogClose() {
            // Clears every pending handler message before the display counts down again. Both
            // callbacks return false in all cases.
            Handler handler = FrameAdView.this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (FrameAdView.this.display != null) {
                FrameAdView.this.display.resumeCountdown();
                return false;
            }
            return false;
        }

        @Override
        public boolean onDialogShow() {
            // The countdown waits while the dialog is open, as while the screen is paused.
            if (FrameAdView.this.display != null) {
                FrameAdView.this.display.cancelCountdown();
                return false;
            }
            return false;
        }
    }
}
