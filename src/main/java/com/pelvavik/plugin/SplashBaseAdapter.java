package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Base of the splash adapters: loads through the network, and shows the splash in the container
 * the app gives to showAd.
 */
public abstract class SplashBaseAdapter extends AdPriceBase<SplashListener> implements EcpmSplashAd {
    public final SplashConfig splashConfig;
    /** The network's splash view, for the networks that hand one over. */
    public View splashView;
    public ViewGroup adContainer;
    public boolean destroyed;

    public SplashBaseAdapter(Context context, AdSlotConfig slotConfig, SplashConfig splashConfig, SplashListener listener) {
        super(context, slotConfig, listener);
        this.splashConfig = splashConfig;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void showAd(ViewGroup container) {
        // The container is stored first because showSplash and onActivityChanged both read it.
        adContainer = container;
        showSplash();
        // Till it is dismissed or destroyed, the splash hears its activity's pause and resume; shown
        // in the resumed activity, that is its first resume.
        ActivityRegistry.getInstance().shownSplash = new WeakReference<>(this);
        Activity activity = PluginUtils.findHostActivity(container);
        if (activity != null && activity == ActivityTracker.getCurrentActivity()) {
            onResume();
        }
    }

    /** An activity paused or resumed (ActivityLifecycleCallbacksImpl): the shown splash in it hears it. */
    public static void onActivityChanged(Activity activity, boolean resumed) {
        WeakReference<SplashBaseAdapter> shown = ActivityRegistry.getInstance().shownSplash;
        SplashBaseAdapter splash = shown == null ? null : shown.get();
        // Ignored after destroy, or when the change belongs to an activity other than the
        // container's.
        if (splash == null || splash.destroyed || activity != PluginUtils.findHostActivity(splash.adContainer)) {
            return;
        }
        if (resumed) {
            splash.onResume();
        } else {
            splash.onPause();
        }
    }

    /** The view to show; null until the ad has one. */
    public View getView() {
        return splashView;
    }

    /** Puts the ad's view in the container. */
    public void showSplash() {
        View view = getView();
        if (view != null && adContainer != null) {
            // A view can have only one parent, so it is detached first; addView would throw
            // otherwise.
            PluginUtils.removeFromParent(view);
            adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The app's screen paused. */
    public void onPause() {
    }

    /** The app's screen resumed. */
    public void onResume() {
    }

    /**
     * An ad that is neither loaded nor failed reports nothing.
     */
    @Override
    public void notifyLoadResult() {
        if (listener != null) {
            if (isLoaded()) {
                listener.onAdLoaded(this);
            } else if (hasFailed()) {
                listener.onError(getAdType(), -1, "splash cached error");
            }
        }
    }

    @Override
    public void destroy() {
        // The flag makes later activity changes skip this splash.
        destroyed = true;
        PluginUtils.removeFromParent(splashView);
    }
}
