package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * How an own ad behaves on a click: whether it may deep-link or download, and its dialog mode.
 */
public class AdStyle {
    public int allowDeepLink;
    public int allowDownload;
    /** 1: the confirm dialog's positive button goes on (and the mode drops to 0). */
    public int mode;
    /** Set while a click that came from a touch is being reported. */
    public boolean clicked;
    /** 1 or 3: a shake clicks the ad (ShakeManager). */
    public int interactionType;
    /** The shake speed that counts; 10 or less is a level, times 2000. */
    public int shakeThreshold;
    public int shakeThresholdOverride;
    /** The ad-logo art: 1, 2 or 3. */
    public int logoType;
    /** Own splash: the time between two countdown ticks (ms). */
    public long countdownInterval = 1000;
    /** Own splash: 1, only its bottom bar takes clicks; otherwise the whole image does. */
    public int bannerClickType;

    /** The default style. */
    public static AdStyle getInstance() {
        // A fresh instance on every call, so a caller can change it without affecting others.
        return new AdStyle();
    }

    /** The style of an answer (its keys are the field names). */
    public static AdStyle fromJson(JSONObject json) {
        AdStyle style = new AdStyle();
        // Missing keys read as 0; only countdownInterval keeps its 1000 ms default.
        style.allowDeepLink = json.optInt("allowDeepLink");
        style.allowDownload = json.optInt("allowDownload");
        style.mode = json.optInt("mode");
        style.interactionType = json.optInt("interactionType");
        // For example, a level of 3 counts as a speed of 6000.
        style.shakeThreshold = json.optInt("shakeThreshold");
        style.shakeThresholdOverride = json.optInt("shakeThresholdOverride");
        style.logoType = json.optInt("logoType");
        style.countdownInterval = json.optLong("countdownInterval", style.countdownInterval);
        style.bannerClickType = json.optInt("bannerClickType");
        return style;
    }
}
