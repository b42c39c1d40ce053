package com.pelvavik.plugin;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the SDK's server: its URL, body and headers.
 */
public abstract class HttpRequest {
    /**
     * Fixed at construction; each subclass supplies its own body through getBody.
     */
    public final String url;
    /**
     * getHeaders hands out this same map, so the headers prepare adds reach whoever sends the
     * request.
     */
    public final Map<String, Object> headers = new HashMap<>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public abstract String getBody();

    public Map<String, Object> getHeaders() {
        return headers;
    }

    /** Adds the headers every request carries: the user agent when it is known. */
    public void prepare() {
        // isEmpty covers both null (before the agent is cached) and an empty string, so no blank
        // User-Agent header is ever sent.
        if (!TextUtils.isEmpty(HttpConstants.userAgent)) {
            headers.put("User-Agent", HttpConstants.userAgent);
        }
    }
}
