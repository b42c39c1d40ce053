package com.pelvavik.plugin;

/**
 * The last error a loader's ads reported: platform, code and message, as reported.
 */
public class ErrorInfo {
    /**
     * adType holds the reporting platform, the same number passed to onError.
     */
    public int adType;
    public int code;
    public String message;

    public ErrorInfo(int adType, int code, String message) {
        this.adType = adType;
        this.code = code;
        this.message = message;
    }
}
