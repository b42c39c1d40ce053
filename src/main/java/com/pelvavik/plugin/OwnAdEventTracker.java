package com.pelvavik.plugin;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The tracker of one own ad: sends the ad's tracking URLs of an event, with their placeholders
 * filled (the click's points among them).
 */
public class OwnAdEventTracker {
    public final OwnAdData adData;
    public final ClickInfo clickInfo;
    /** The events whose URLs were sent once and for all. */
    public final Set<String> reported = Collections.synchronizedSet(new HashSet<String>());
    public int minTime;
    public int maxTime;

    public OwnAdEventTracker(OwnAdData adData, ClickInfo clickInfo) {
        this.adData = adData;
        this.clickInfo = clickInfo;
    }

    /** A copy of the ad's tracking URLs of the event (empty when it has none), to fill and send. */
    public TrackUrls copyTrackUrls(String event) {
        TrackUrls urls = new TrackUrls();
        TrackUrls known = adData.trackUrls.get(event);
        if (known != null) {
            // The ad's list is copied, so whatever the send does to the copy leaves
            // adData.trackUrls as it was.
            urls.urls.addAll(known.urls);
        }
        return urls;
    }

    /** The placeholders of a tracking URL: the defaults, the click's points and the event's values. */
    public Map<String, Object> createEventParams(Map<String, Object> values) {
        // The defaults go in first, so the click's points and then the event's values replace any
        // keys they share. Null values add nothing.
        Map<String, Object> params = AdSdkUtils.getDefaultParams();
        if (clickInfo != null) {
            // The points are sent as int values.
            params.put("__DOWN_X__", (int) clickInfo.downX);
            params.put("__DOWN_Y__", (int) clickInfo.downY);
            params.put("__UP_X__", (int) clickInfo.upX);
            params.put("__UP_Y__", (int) clickInfo.upY);
        }
        if (values != null) {
            params.putAll(values);
        }
        return params;
    }

    public Map<String, Object> getDefaultParams() {
        return AdSdkUtils.getDefaultParams();
    }

    /**
     * Each event is sent with no values of its own; a null array throws.
     */
    public void trackEvents(String[] events) {
        for (String event : events) {
            track(event, null);
        }
    }

    /** Sends the event's URLs with the event's values (may be null) filled in besides the rest. */
    public void track(String event, Map<String, Object> values) {
        AdSdkUtils.reportEvent(copyTrackUrls(event), createEventParams(values));
    }

    /**
     * Only records the events; nothing is sent here.
     */
    public void markReported(String[] events) {
        Collections.addAll(reported, events);
    }

    /** Sends a video event's URLs with the play position and the duration (ms) filled in. */
    public void trackVideo(String event, long position, long duration) {
        Map<String, Object> values = new HashMap<>();
        // __PLAY_MS__ holds a long here but an int in trackPlay.
        values.put("__PLAY_MS__", position);
        values.put("__DURATION__", duration);
        track(event, values);
    }

    public void setTiming(int minTime, int maxTime) {
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    public void onClickFinished() {
        track("click", null);
    }

    public void onDownloadStart() {
        track("download_start", null);
    }

    public void onDownloadComplete() {
        track("download_end", null);
    }

    public void close() {
        track("close", null);
    }

    public void reportVideoStart() {
        track("video_start", null);
    }

    public void reportVideoPause() {
        track("video_pause", null);
    }

    public void reportVideoResume() {
        track("video_resume", null);
    }

    public void onVideoEnd() {
        track("video_complete", null);
    }

    public void onVideoError() {
        track("video_error", null);
    }

    public void reportProgress(long position, long duration) {
        trackVideo("video_progress", position, duration);
    }

    public void reportPlayPosition(long position, long duration) {
        trackVideo("video_position", position, duration);
    }

    /** Sends the video_play URLs with the time played (ms) and the percentage played filled in. */
    public void trackPlay(int playDuration, long score, int percentage) {
        Map<String, Object> values = new HashMap<>();
        values.put("__PLAY_MS__", playDuration);
        values.put("__PERCENT__", percentage);
        track("video_play", values);
    }

    /** A click at the given point (the down and up point both). */
    public void reportClick(long x, long y) {
        // Both points are set before the click is sent, so its URLs carry them.
        clickInfo.downX = clickInfo.upX = x;
        clickInfo.downY = clickInfo.upY = y;
        onClickFinished();
    }
}
