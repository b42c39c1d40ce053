/*
 * Wraps an HttpURLConnection as a ConnectionHandle, keeping it in a final field set at
 * construction.
 */
package com.pelvavik.plugin;

import java.net.HttpURLConnection;

/**
 * A download connection over HttpURLConnection.
 */
public class UrlConnectionHandle implements ConnectionHandle {
    public final HttpURLConnection connection;

    public UrlConnectionHandle(HttpURLConnection connection) {
        this.connection = connection;
    }
}
