package com.pelvavik.plugin;

/**
 * What the download-confirm dialog shows about an app.
 */
public class DialogParams {
    /**
     * A plain holder. Nothing here sets the fields, so any of them may be null.
     */
    public String id;
    public String appName;
    public String iconUrl;
    public String version;
    public String developer;
    public String privacyUrl;
    public String detailUrl;
    public String detailFallbackUrl;
    public String descUrl;
    public String advertiserName;
}
