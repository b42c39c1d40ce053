package com.pelvavik.plugin;

import java.util.Map;

/**
 * The tracker of one own ad: sends the ad's tracking URLs of an event, with their placeholders
 * filled.
 */
public class AdEventListener2 {
    public final AdData2 adData;
    public final ClickInfo clickInfo;

    public AdEventListener2(AdData2 adData, ClickInfo clickInfo) {
        this.adData = adData;
        this.clickInfo = clickInfo;
    }

    /** A copy of the ad's tracking URLs of the event (empty when it has none), to fill and send. */
    public TrackUrls createEventKey(String event) {
        TrackUrls urls = new TrackUrls();
        TrackUrls known = adData.trackUrls.get(event);
        if (known != null) {
            urls.urls.addAll(known.urls);
        }
        return urls;
    }

    /** The placeholders of a tracking URL: the defaults and the event's own values. */
    public Map<String, Object> createEventParams(Map<String, Object> values) {
        Map<String, Object> params = AdSdkUtils.getDefaultParams();
        if (values != null) {
            params.putAll(values);
        }
        return params;
    }

    public void trackEvents(String[] events) {
        for (String event : events) {
            AdSdkUtils.reportEvent(createEventKey(event), createEventParams(null));
        }
    }

    public void onClickFinished() {
        trackEvents(new String[]{"click"});
    }

    public void onDownloadStart() {
        trackEvents(new String[]{"download_start"});
    }

    public void onDownloadComplete() {
        trackEvents(new String[]{"download_end"});
    }
}
