/*
 * Opens a POST connection for a request and sets JSON accept and content headers, a flag header,
 * timeouts and any non-null caller headers. It then writes the body encoded by CipherUtil and
 * returns the connection without reading the response.
 */
package com.pelvavik.plugin;

import java.io.IOException;
import java.util.Map;

public class JsonPostRequestHandler extends RequestFetcher {
    public JsonPostRequestHandler(int connTimeout, int readTimeout) {
        super(connTimeout, readTimeout);
    }

    @Override
    public HttpConnection execute(HttpRequest request) throws IOException {
        String url = request.getUrl();
        String body = request.getBody();
        // url and body are read before prepare() runs, so the connection uses the values the
        // request held before preparing.
        request.prepare();
        HttpConnection connection = new HttpConnection(url, "POST").prepare();
        connection.getConnection().setRequestProperty(ConfigKeys2.requestFlagHeader, "1");
        // A timeout of zero or less becomes 2000, so -1 for either timeout gives 2000.
        connection.getConnection().setConnectTimeout(connectTimeout <= 0 ? 2000 : connectTimeout);
        connection.getConnection().setReadTimeout(readTimeout > 0 ? readTimeout : 2000);
        connection.getConnection().setRequestProperty("Accept", "application/json");
        connection.doOutput = true;
        connection.getConnection().setRequestProperty("Content-Type", "application/json");
        Map<String, Object> headers = request.getHeaders();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                Object val = headers.get(key);
                if (val != null) {
                    connection.getConnection().setRequestProperty(key, String.valueOf(val));
                }
            }
        }
        String enc = CipherUtil.encodeString(body);
        connection.getConnection().setRequestProperty("Accept-Encoding", "gzip2");
        connection.writeBody(enc);
        return connection;
    }
}
