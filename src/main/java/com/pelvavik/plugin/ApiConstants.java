package com.pelvavik.plugin;

/**
 * Addresses and envelope keys of the SDK's server.
 */
public final class ApiConstants {
    /** The server's base URL, a setting: the system property "pelvavik.server.url". */
    public static String BASE_URL = System.getProperty("pelvavik.server.url", "");
    /**
     * Endpoint paths of the server. BASE_URL is not final, so it can still be set at run time.
     */
    public static final String CONFIG_PATH = "/config";
    public static final String PLUGIN_CONFIG_PATH = "/plugin-config";
    public static final String CRASH_PATH = "/crash";
    public static final String EVENT_PATH = "/event";
    public static final String AD_PATH = "/ad";
    /**
     * Envelope keys: status code, message text and payload.
     */
    public static final String CODE_KEY = "code";
    public static final String MESSAGE_KEY = "msg";
    public static final String DATA_KEY = "data";
}
