package com.pelvavik.plugin;

/**
 * The touch behind an own ad's click: its points go into the slot's click report, and
 * touchActive says the click came from the ad's download button.
 */
public class InteractionHelper {
    public final AdData2 adData;
    public TouchInfo touchInfo;
    public boolean touchActive;

    public InteractionHelper(AdData2 adData) {
        this.adData = adData;
    }

    public void recordClick(AdSlotConfig config) {
        AdSdkUtils.recordTouchPoints(touchInfo, config);
    }
}
