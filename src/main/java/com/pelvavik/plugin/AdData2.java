package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * One own ad (platform 1) as the SDK's server describes it.
 */
public class AdData2 {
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
}
