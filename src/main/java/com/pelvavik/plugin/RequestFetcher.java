/*
 * Base for HTTP fetchers: subclasses implement execute, and the constructor keeps both timeouts,
 * replacing any value of zero or less with 3000.
 */
package com.pelvavik.plugin;

import java.io.IOException;

public abstract class RequestFetcher {

    public long timeStamp;

    public int connectTimeout;
    public int readTimeout;

    public RequestFetcher(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        if (connectTimeout <= 0) {
            this.connectTimeout = 1000 * 3;
        }
        if (readTimeout <= 0) {
            this.readTimeout = 1000 * 3;
        }
    }

    public abstract HttpConnection execute(HttpRequest request) throws IOException;

}
