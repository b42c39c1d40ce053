package com.pelvavik.plugin;

/**
 * The server's answer to one request. Error type 0 is success, 1 a transport failure (no
 * answer, or an HTTP error status) and 2 an answer the server marked as failed or that was
 * unreadable.
 */
public class HttpResponse {
    /**
     * This is the HTTP status; success is decided by errorType, not by this code.
     */
    public final int code;
    /**
     * 0 success, 1 transport failure, 2 failed or unreadable answer; any other value is not
     * produced by the shown code.
     */
    public final int errorType;
    public final Object body;

    public HttpResponse(int code, int errorType, Object body) {
        this.code = code;
        this.errorType = errorType;
        this.body = body;
    }

    public Object getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public int getErrorType() {
        return errorType;
    }

    /** Builds a response. */
    public static class Builder {
    }
}
