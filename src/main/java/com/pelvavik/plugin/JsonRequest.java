package com.pelvavik.plugin;

/**
 * A request whose body is a JSON text.
 */
public class JsonRequest extends HttpRequest {
    /**
     * The JSON text that getBody returns. It is null until set.
     */
    public String body;

    public JsonRequest(String url) {
        super(url);
    }

    @Override
    public String getBody() {
        return body;
    }
}
