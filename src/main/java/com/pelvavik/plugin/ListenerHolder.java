/*
 * Looks up the own ad's cached creative by its key, and builds the event tracker and the click
 * handler only when a creative is found. The handler is then given the activity, the click
 * callback, the tracker and the touch counter. With no cached creative, adData, eventTracker and
 * clickHandler all stay null, so callers must check them.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * The own reward's click side: its creative (by request key), its tracker and its click handler.
 */
public class ListenerHolder {
    public final Activity activity;
    public final OwnAdData adData;
    public final String adKey;
    public final OwnAdEventTracker eventTracker;
    public final AdClickHandler clickHandler;

    public ListenerHolder(Activity activity, String adKey, TrackerClickInfo counter, AdClickHandler.ClickCallback callback) {
        this.activity = activity;
        this.adKey = adKey;
        adData = AdSdkUtils.getNativeCache(adKey);
        eventTracker = adData == null ? null : new OwnAdEventTracker(adData, counter);
        clickHandler = adData == null ? null : new AdClickHandler(adData);
        if (clickHandler != null) {
            clickHandler.setActivity(activity);
            clickHandler.setClickCallback(callback);
            clickHandler.setEventListener(eventTracker);
            clickHandler.interactionHelper.touchInfo = counter;
        }
    }
}
