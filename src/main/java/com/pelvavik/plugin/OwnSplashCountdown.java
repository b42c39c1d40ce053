/*
 * Drives a self-rendered splash screen. It builds banner and loading views once the host layout is
 * attached, adds a skip control, and runs a main-thread countdown that updates the skip label and
 * reports ticks and closing to an AdDisplayListener. The listener and label are held weakly and
 * checked on each use. Ticks that arrive before addSkipButton have no label to update. Exceptions
 * in the view, tick and skip paths are swallowed, so failures show only as missing callbacks.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OwnSplashCountdown {

    public WeakReference<AdDisplayListener> listenerRef;

    public Context appContext;

    public WeakReference<TextView> skipViewRef;

    /**
     * Set by the first notifyViewReady call and never cleared, so later attach events are ignored.
     */
    public boolean started = false;

    public OwnAdData adData;


    /**
     * Seconds left; each tick message decrements it until it reaches 0.
     */
    public int remainingSeconds = 5;

    /**
     * Bound to the main looper, so tick handling and label updates run on the UI thread whichever
     * thread sends the messages.
     */
    public CountdownHandler countdownHandler = new CountdownHandler();


    public OwnSplashCountdown(Context context, OwnAdData adData, AdDisplayListener adDisplayListener) {
        // The application context is kept instead of the given one, so an Activity passed in is
        // not retained.
        this.appContext = context.getApplicationContext();
        this.adData = adData;
        this.listenerRef = new WeakReference<>(adDisplayListener);
    }

    public interface ViewReadyCallback {
        /**
         * views may be null when nothing was built or creation failed; bannerExcluded is false
         * only when the banner view is in the list.
         */
        void onViewsReady(List<View> views, boolean bannerExcluded);
    }

    public class AttachListener implements View.OnAttachStateChangeListener {
        public RelativeLayout hostLayout;
        public ViewReadyCallback listener;

        public AttachListener(RelativeLayout relativeLayout, ViewReadyCallback viewReadyCallback) {
            this.hostLayout = relativeLayout;
            this.listener = viewReadyCallback;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (this.hostLayout == null || this.listener == null) {
                return;
            }
            OwnSplashCountdown.this.notifyViewReady(this.hostLayout, this.listener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            RelativeLayout relativeLayout = this.hostLayout;
            if (relativeLayout != null) {
                relativeLayout.removeOnAttachStateChangeListener(this);
            }
        }
    }

    /**
     * Synchronized together with the started flag, so repeated or concurrent attach events build
     * the views only once.
     */
    public final synchronized void notifyViewReady(final RelativeLayout relativeLayout, final ViewReadyCallback viewReadyCallback) {
        if (this.started) {
            return;
        }
        this.started = true;
        // Posting runs view creation on the UI thread after the current attach callback returns.
        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
                // True unless the banner view is handed over together with the loading view
                boolean bannerExcluded = true;
                ArrayList<View> views = null;
                try {
                    final View bannerView = PluginUtils.createBannerView(OwnSplashCountdown.this.appContext, OwnSplashCountdown.this.adData, relativeLayout);
                    final View loadingView = PluginUtils.createLoadingView(OwnSplashCountdown.this.appContext, OwnSplashCountdown.this.adData, relativeLayout);
                    // This return still runs the finally block, so the callback receives null
                    // views with bannerExcluded true.
                    if (bannerView == null && loadingView == null) {
                        return;
                    }
                    views = new ArrayList<>();
                    // Example: a banner whose style has bannerClickType 2 is left out, so only the
                    // loading view is passed and bannerExcluded stays true.
                    if (bannerView != null && OwnSplashCountdown.this.adData != null && OwnSplashCountdown.this.adData.style != null && OwnSplashCountdown.this.adData.style.bannerClickType == 1) {
                        views.add(bannerView);
                        bannerExcluded = false;
                    }
                    if (loadingView != null) {
                        views.add(loadingView);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        // An exception from the callback is swallowed, and nothing is reported.
                        if (viewReadyCallback != null) {
                            viewReadyCallback.onViewsReady(views, bannerExcluded);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public class CountdownHandler extends Handler {
        public CountdownHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            try {
                AdDisplayListener adDisplayListener = listenerRef != null ? listenerRef.get() : null;
                // Starting from 5, five tick messages count down to 0, report 4000, 3000, 2000,
                // 1000 and 0 ms, and each schedules the next; the sixth finds 0 and reports a
                // final 0 tick and onAdClosed.
                if (message.what == 0 && OwnSplashCountdown.this.remainingSeconds > 0) {
                    OwnSplashCountdown.this.remainingSeconds--;
                    TextView skipView = skipViewRef != null ? skipViewRef.get() : null;
                    if (skipView != null) {
                        skipView.setText(PluginUtils.buildSkipLabel(OwnSplashCountdown.this.remainingSeconds));
                    }
                    if (adDisplayListener != null) {
                        adDisplayListener.onADTick(OwnSplashCountdown.this.remainingSeconds * 1000);
                    }
                    Message next = Message.obtain();
                    next.what = 0;
                    // Requires adData.style to be non-null. Otherwise the exception is swallowed
                    // after the tick was reported, and no further tick is scheduled.
                    sendMessageDelayed(next, OwnSplashCountdown.this.adData.style.countdownInterval);
                } else if (message.what == 0 && OwnSplashCountdown.this.remainingSeconds <= 0 && adDisplayListener != null) {
                    // Reached only with a live listener; without one nothing is reported and no
                    // message follows, so the countdown stops.
                    adDisplayListener.onADTick(0L);
                    adDisplayListener.onAdClosed();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Expects createSkipViews to return a container, a click target and a TextView label, in that
     * order; a null array adds nothing, and any exception is swallowed.
     */
    public final void addSkipButton(RelativeLayout relativeLayout) {
        try {
            View[] views = SkipViewFactory.createSkipViews(this.appContext, this.adData);
            if (views != null) {
                View container = views[0];
                View clickTarget = views[1];
                TextView label = (TextView) views[2];
                label.setText("跳过");
                // Held weakly so handleMessage can update the label on each tick.
                this.skipViewRef = new WeakReference<>(label);
                container.setTag("YWJjZGVmZ2g=");
                relativeLayout.addView(container);
                // Skipping closes at once through onAdClosed, without the final 0 tick that the
                // countdown sends.
                clickTarget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdDisplayListener adDisplayListener = listenerRef != null ? listenerRef.get() : null;
                        if (adDisplayListener != null) {
                            adDisplayListener.onAdClosed();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
