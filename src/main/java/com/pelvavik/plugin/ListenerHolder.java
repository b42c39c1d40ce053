package com.pelvavik.plugin;

import android.app.Activity;

/**
 * The own reward's click side: its creative (by request key), its tracker and its click handler.
 */
public class ListenerHolder {
    public final Activity activity;
    public final OwnAdData adData;
    public final String adKey;
    public final AdEventListener2 eventTracker;
    public final AdClickHandler clickHandler;

    public ListenerHolder(Activity activity, String adKey, EventCounter counter, AdClickHandler.ClickCallback callback) {
        this.activity = activity;
        this.adKey = adKey;
        adData = AdSdkUtils.getNativeCache(adKey);
        eventTracker = adData == null ? null : new AdEventListener2(adData, counter);
        clickHandler = adData == null ? null : new AdClickHandler(adData);
        if (clickHandler != null) {
            clickHandler.setActivity(activity);
            clickHandler.setClickCallback(callback);
            clickHandler.setEventListener(eventTracker);
            clickHandler.interactionHelper.touchInfo = counter;
        }
    }
}
