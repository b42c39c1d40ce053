/*
 * Fixed codes and messages for failures of the SDK's own network requests and ad loading; each
 * constant pairs a six-digit code in the 100001 to 100017 range with a short English message.
 */
package com.pelvavik.plugin;

/**
 * Error codes and messages of the SDK's own requests.
 */
public enum ErrorCode {
    HTTP_NET_ERROR(100001, "network error"),
    HTTP_UNKNOWN_HOST_ERROR(100002, "unknown host"),
    HTTP_SOCKET_TIMEOUT_ERROR(100003, "socket timeout"),
    HTTP_SERVER_CODE_ERROR(100005, "server http status error"),
    HTTP_SERVER_SUCCESS_BUT_DAT_NULL(100006, "server answered without data"),
    HTTP_SERVER_JSON_ERROR(100007, "server answer is not json"),
    HTTP_JSON_ERROR(100008, "json parse error"),
    HTTP_SDK_EMPTY(100009, "no ad config"),
    HTTP_SDK_CONFIG_ERROR(100010, "ad config error"),
    HTTP_LIMIT_REQUEST(100011, "request too frequent"),
    SDK_REQUEST_TIME_OUT(100012, "ad load timed out"),
    REWARD_VIDEO_LOAD_FAIL(100013, "video load failed"),
    HTTP_SDK_API_WASTED(100014, "every ad was filtered out"),
    SDK_NO_AD_MATCH(100015, "no ad match"),
    REWARD_VIDEO_DATA_ERROR(100016, "video ad data incomplete"),
    REWARD_VIDEO_STEP_LOAD_ERROR(100017, "video could not be played");

    /**
     * The numeric code handed out with the error; no two constants share one.
     */
    public final int code;
    public final String message;

    /**
     * Both fields are final, so a constant's code and message are set once and never change at run
     * time.
     */
    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
