package com.pelvavik.plugin;

import android.app.Activity;

/**
 * The reward ad on show and the activity it showed over. While the ad's player covers that
 * activity (stopped), an ad that asks for it takes the activity's views out; they come back when
 * the activity resumes.
 */
public class AdTracker {
    public WeakHolder<? extends TrackerSlot> adRef;
    public WeakHolder<Activity> activityRef;
    public boolean detached;

    /**
     * Detaches at most once per showing: the flag blocks a second stop, and only the activity the
     * ad showed over counts.
     */
    public void onActivityStopped(Activity activity) {
        TrackerSlot ad = adRef == null ? null : adRef.getReference();
        if (ad != null && !detached && activity == activityRef.getReference()) {
            detached = true;
            ad.detachViews(activity);
        }
    }

    /**
     * Restoring also drops the ad reference, so the views come back at most once and later resumes
     * do nothing.
     */
    public void onActivityResumed(Activity activity) {
        TrackerSlot ad = adRef == null ? null : adRef.getReference();
        if (ad != null && detached && activity == activityRef.getReference()) {
            detached = false;
            adRef = null;
            ad.restoreViews(activity);
        }
    }

    /** An ad whose player needs the views of the activity below out of the way. */
    public interface TrackerSlot {
        void detachViews(Activity activity);

        void restoreViews(Activity activity);
    }

    public static class TrackerHolder {
        public static final AdTracker tracker = new AdTracker();
    }
}
