/* Stand-in for the Sigmob (WindAds) ad SDK's interstitial ad; not the real SDK. Never goes online. */
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.pelvavik.stubs.StubAdDialog;
import com.sigmob.windad.WindAdError;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WindInterstitialAd {
    private static final int ERROR_EMPTY_PLACEMENT_ID = 40006;
    private static final int ERROR_NOT_READY = 40010;
    private static final int ERROR_NO_ACTIVITY = 40011;

    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean loaded;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }
        this.placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later on the main thread: onInterstitialAdPreLoadSuccess then
     * onInterstitialAdLoadSuccess for a non-empty placement id, onInterstitialAdLoadError otherwise.
     */
    public void loadAd() {
        loaded = false;
        StubAdDialog.post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                if (listener != null) {
                    listener.onInterstitialAdLoadError(new WindAdError(ERROR_EMPTY_PLACEMENT_ID, "placement id is empty"), placementId);
                }
            } else {
                loaded = true;
                if (listener != null) {
                    listener.onInterstitialAdPreLoadSuccess(placementId);
                    listener.onInterstitialAdLoadSuccess(placementId);
                }
            }
        });
    }

    /**
     * Shows a ready ad once on the activity in the foreground, as the SDK finds it itself; an ad that
     * is not ready, or no such activity, answers onInterstitialAdPlayError.
     */
    public void show(HashMap<String, Object> options) {
        if (!isReady()) {
            if (listener != null) {
                listener.onInterstitialAdPlayError(new WindAdError(ERROR_NOT_READY, "ad is not ready"), placementId);
            }
            return;
        }
        Activity activity = foregroundActivity();
        if (activity == null) {
            if (listener != null) {
                listener.onInterstitialAdPlayError(new WindAdError(ERROR_NO_ACTIVITY, "no activity in the foreground"), placementId);
            }
            return;
        }
        loaded = false;
        StubAdDialog.show(activity, "Sigmob", placementId, false, new StubAdDialog.Actions() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onInterstitialAdPlayStart(placementId);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onInterstitialAdClicked(placementId);
                }
            }

            @Override
            public void onSkipped() {
                // Not offered: shown as a non-video ad.
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onInterstitialAdPlayEnd(placementId);
                    listener.onInterstitialAdClosed(placementId);
                }
            }
        });
    }

    /** True once loaded until shown. */
    public boolean isReady() {
        return loaded;
    }

    /** A running activity of the app that is not paused or finishing, or null. */
    private static Activity foregroundActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !pausedField.getBoolean(record) && !activity.isFinishing()) {
                    return activity;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No activity can be found this way.
        }
        return null;
    }
}
