package com.pelvavik.plugin;

public final class HttpConstants {
    /** The WebView user agent, cached by AdSdkHelper.getUserAgent. */
    public static String userAgent;
}
