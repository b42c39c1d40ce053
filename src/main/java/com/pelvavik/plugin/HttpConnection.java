package com.pelvavik.plugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSocketFactory;

/**
 * A thin wrapper over one HttpURLConnection: open it, write a body, read the answer.
 */
public class HttpConnection {
    public final String url;
    public final String method;
    public boolean doOutput;
    public boolean keepAlive;
    /** The socket factory for HTTPS requests; null for the platform's. */
    public static SSLSocketFactory sslSocketFactory;
    private HttpURLConnection connection;

    public HttpConnection(CharSequence url, String method) {
        // A null url throws here.
        this.url = url.toString();
        this.method = method;
    }

    public static HttpConnection create(CharSequence url) {
        return new HttpConnection(url, "GET");
    }

    /** Opens the connection; a malformed URL or an I/O failure throws HttpRequestException. */
    public HttpConnection prepare() {
        try {
            // Opening does not connect yet, so the method can still be set. A malformed URL is an
            // IOException too.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    public HttpConnection withBodyType(String type) {
        connection.setRequestProperty("Content-Type", type);
        return this;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public HttpConnection writeBody(CharSequence body) throws IOException {
        // Output must be enabled before getOutputStream. Closing the stream finishes the body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return this;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /** The answer's body as UTF-8 text; an error answer's body when the status is not 2xx. */
    public String readBody() throws IOException {
        // Reading the code sends the request if it has not been sent.
        int code = connection.getResponseCode();
        // Only codes 400 and above read the error stream. Other codes read the normal input
        // stream.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            // A missing stream yields an empty string, not null.
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause);
        }
    }
}
