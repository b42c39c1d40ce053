package com.pelvavik.plugin;

/**
 * The touch behind an own ad's click: its points go into the slot's click report, and
 * touchActive says the click came from the ad's download button.
 */
public class InteractionHelper {
    public final OwnAdData adData;
    public TouchInfo touchInfo;
    public boolean touchActive;

    public InteractionHelper(OwnAdData adData) {
        this.adData = adData;
    }

    public void recordClick(AdSlotConfig config) {
        // touchInfo is passed as is, even if no touch was ever recorded.
        AdSdkUtils.recordTouchPoints(touchInfo, config);
    }
}
