/*
 * Sits between one splash adapter and the listener it forwards to. Load success and errors go to
 * the base class's notifyLoaded and notifyError, and display events pass on only while isValid()
 * holds. Shows and clicks are also reported to the server with the base's slot, manager and price
 * fields.
 */
package com.pelvavik.plugin;

/**
 * The listener of one splash adapter: reports its load result to the splash loader, reports shows
 * and clicks to the server, and passes the events on while the splash is the delivered one.
 */
public class SplashAdListenerProxy extends AdListenerBase<SplashAdFactory, SplashBaseAdapter, SplashListener> implements SplashListener {
    public final SplashConfig splashConfig;

    public SplashAdListenerProxy(SplashConfig splashConfig, int mode) {
        super(mode);
        this.splashConfig = splashConfig;
    }

    @Override
    public void onAdLoaded(SplashBaseAdapter adapter) {
        notifyLoaded();
    }

    @Override
    public void onError(int type, int code, String message) {
        notifyError(type, code, message);
    }

    @Override
    public void onAdShow() {
        if (isValid()) {
            AdReporter.reportShow(FusionSdkState.appContext, adSlot, adManager, adPrice);
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    @Override
    public void onAdExposure() {
        if (isValid() && listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onADTick(long millisLeft) {
        if (isValid() && listener != null) {
            listener.onADTick(millisLeft);
        }
    }

    @Override
    public void onAdClicked() {
        if (isValid()) {
            // Allowance is read before the click is reported; the report is sent even when the
            // app's listener is not told.
            boolean allowed = AdSdkUtils.isAdAllowed(adSlot);
            AdReporter.reportClick(FusionSdkState.appContext, adSlot, adManager, adPrice);
            if (allowed && listener != null) {
                listener.onAdClicked();
            }
        }
    }

    @Override
    public void onAdSkip() {
        if (isValid() && listener != null) {
            listener.onAdSkip();
        }
    }

    @Override
    public void onAdDismiss() {
        // The shown splash is cleared on every dismissal, valid or not, so activity pause and
        // resume stop reaching it.
        ActivityRegistry.getInstance().shownSplash = null;
        if (isValid() && listener != null) {
            listener.onAdDismiss();
        }
    }
}
