package com.pelvavik.plugin;

/**
 * Static HTTP values read by every request; userAgent stays null until it is cached.
 */
public final class HttpConstants {
    /** The WebView user agent, cached by AdSdkHelper.getUserAgent. */
    public static String userAgent;
    /** The body type of the own-ad request. */
    public static final String BODY_TYPE = "application/json";
}
