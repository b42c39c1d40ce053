package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One own ad (platform 1) as the SDK's server describes it.
 */
public class OwnAdData {
    /** 1: open the ad's target (mini program, deep link, landing page); 2: open or download its app. */
    public int clickAction;
    /** With clickAction 1: 1 tries the WeChat mini program first, any other value the deep link. */
    public int clickParam;
    public AdStyle style = new AdStyle();
    public String deepLinkUrl;
    public String fallbackUrl;
    public String webUrl;
    public String landingUrl;
    /** 2: the landing page opens in a browser first, else in the shell's ADActivity. */
    public int actionType;
    public String miniProgramUserName;
    public String miniProgramPath;
    public String sessionId;
    public String traceId;
    /** The advertised app: its package, its APK's URL and what the download dialog shows of it. */
    public String packageName;
    public String downloadUrl;
    public String appName;
    public String appVersion;
    public String appIconUrl;
    public String developerName;
    public String advertiserName;
    public String privacyUrl;
    public String permissionUrl;
    public String functionUrl;
    /** The tracking URLs of each event (deeplink_invoke, click, ...). */
    public Map<String, TrackUrls> trackUrls = new HashMap<>();
    /** Set on every ad of an answer that says so. */
    public boolean flagged;
    /** 1: skip the ad when its app is installed; 2: skip it when it is not. */
    public int linkType;
    public double score;
    /** 3: a video ad. */
    public int creativeType;
    public String title;
    public String desc;
    public String logoUrl;
    public List<String> imageUrls = new ArrayList<>();
    public String htmlSnippet;
    public int width;
    public int height;
    public int duration;
    public VideoInfo videoInfo;
    public long packageSize;
    public String permissionsInfo;
    public Map<String, String> permissionsMap = new HashMap<>();

    /** An ad of the server's answer (its keys are the field names; video is a VideoInfo object). */
    public static OwnAdData fromJson(JSONObject json) {
        OwnAdData ad = new OwnAdData();
        // Numeric keys that are missing read as 0.
        ad.clickAction = json.optInt("clickAction");
        ad.clickParam = json.optInt("clickParam");
        ad.actionType = json.optInt("actionType");
        ad.linkType = json.optInt("linkType");
        ad.creativeType = json.optInt("creativeType");
        // The score falls back to 0 when the key is missing or is not a number.
        ad.score = json.optDouble("score", 0);
        ad.width = json.optInt("width");
        ad.height = json.optInt("height");
        ad.duration = json.optInt("duration");
        ad.packageSize = json.optLong("packageSize");
        ad.deepLinkUrl = text(json, "deepLinkUrl");
        ad.fallbackUrl = text(json, "fallbackUrl");
        ad.webUrl = text(json, "webUrl");
        ad.landingUrl = text(json, "landingUrl");
        ad.miniProgramUserName = text(json, "miniProgramUserName");
        ad.miniProgramPath = text(json, "miniProgramPath");
        ad.sessionId = text(json, "sessionId");
        ad.traceId = text(json, "traceId");
        ad.packageName = text(json, "packageName");
        ad.downloadUrl = text(json, "downloadUrl");
        ad.appName = text(json, "appName");
        ad.appVersion = text(json, "appVersion");
        ad.appIconUrl = text(json, "appIconUrl");
        ad.developerName = text(json, "developerName");
        ad.advertiserName = text(json, "advertiserName");
        ad.privacyUrl = text(json, "privacyUrl");
        ad.permissionUrl = text(json, "permissionUrl");
        ad.functionUrl = text(json, "functionUrl");
        ad.title = text(json, "title");
        ad.desc = text(json, "desc");
        ad.logoUrl = text(json, "logoUrl");
        ad.htmlSnippet = text(json, "htmlSnippet");
        ad.permissionsInfo = text(json, "permissionsInfo");
        JSONArray images = json.optJSONArray("imageUrls");
        // Without an imageUrls array the list stays empty; entries are read as text, in order.
        for (int i = 0; images != null && i < images.length(); i++) {
            ad.imageUrls.add(images.optString(i));
        }
        JSONObject video = json.optJSONObject("video");
        // videoInfo stays null when the answer has no video object.
        if (video != null) {
            ad.videoInfo = new VideoInfo();
            ad.videoInfo.url = text(video, "url");
            ad.videoInfo.coverImage = text(video, "coverImage");
            ad.videoInfo.width = video.optInt("width");
            ad.videoInfo.height = video.optInt("height");
            ad.videoInfo.fileSize = video.optLong("fileSize");
        }
        JSONObject permissions = json.optJSONObject("permissions");
        // Without a permissions object the iterator is null and the loop does not run.
        for (Iterator<String> it = permissions == null ? null : permissions.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            ad.permissionsMap.put(key, permissions.optString(key));
        }
        JSONObject tracking = json.optJSONObject("trackUrls");
        for (Iterator<String> it = tracking == null ? null : tracking.keys(); it != null && it.hasNext(); ) {
            String event = it.next();
            // An event whose value is not an array still gets an entry, with an empty list.
            JSONArray urls = tracking.optJSONArray(event);
            TrackUrls list = new TrackUrls();
            for (int i = 0; urls != null && i < urls.length(); i++) {
                list.urls.add(urls.optString(i));
            }
            ad.trackUrls.put(event, list);
        }
        return ad;
    }

    private static String text(JSONObject json, String key) {
        // A missing key gives null rather than an empty string, so a null field means the answer
        // did not hold it; a value that is not a string gives its text.
        return json.optString(key, null);
    }
}
