/*
 * Stand-in for the SDK's server: a small HTTP server on 127.0.0.1 (a free port) that answers the
 * plug-in's requests from the data files under stubs/data. Not the real server.
 */
package com.pelvavik.server;

import com.pelvavik.plugin.ApiConstants;
import com.pelvavik.plugin.CipherUtil;
import com.pelvavik.plugin.ParamKeys;
import com.pelvavik.plugin.ResponseKeys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
    /** One request the server answered: its path and its decoded JSON body. */
    public static class Request {
        public final String path;
        public final JSONObject body;

        Request(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(ApiConstants.CONFIG_PATH, exchange -> answerByApp(exchange, "global-config.json"));
        server.createContext(ApiConstants.PLUGIN_CONFIG_PATH, exchange -> answerByApp(exchange, "plugin-config.json"));
        server.createContext("/", this::answerSlotConfig);
        server.createContext(ApiConstants.EVENT_PATH, this::answerEvent);
        server.createContext(ApiConstants.CRASH_PATH, this::answerEvent);
        server.createContext("/files/", this::answerFile);
        server.createContext("/track", this::answerTrack);
        server.createContext("/apkinfo", this::answerApkInfo);
        server.createContext(ApiConstants.AD_PATH, this::answerAd);
        server.start();
    }

    /** Starts a server on a free port of this machine, fed from stubs/data. */
    public static StubServer start() throws IOException {
        return new StubServer(new File("stubs/data"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests answered so far for a path. */
    public List<JSONObject> received(String path) {
        List<JSONObject> bodies = new CopyOnWriteArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                bodies.add(request.body);
            }
        }
        return bodies;
    }

    /** The slot config (its waterfall) of the slot the request names, from slots.json. */
    private void answerSlotConfig(HttpExchange exchange) throws IOException {
        if (!"/".equals(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        readRequest(exchange);
        String codeId = query(exchange, ParamKeys.codeIdKey);
        JSONObject envelope = new JSONObject();
        try {
            JSONObject slots = readData("slots.json");
            if (codeId != null && slots.has(codeId)) {
                envelope.put(ApiConstants.CODE_KEY, 0).put(ApiConstants.MESSAGE_KEY, "ok").put(ApiConstants.DATA_KEY, slots.get(codeId));
            } else {
                envelope.put(ApiConstants.CODE_KEY, 40004).put(ApiConstants.MESSAGE_KEY, "unknown slot " + codeId);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        respond(exchange, envelope);
    }

    /** Takes an ad event (show, click, ...) or a crash report and acknowledges it. */
    private void answerEvent(HttpExchange exchange) throws IOException {
        readRequest(exchange);
        try {
            respond(exchange, new JSONObject().put(ApiConstants.CODE_KEY, 0).put(ApiConstants.MESSAGE_KEY, "ok"));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Takes a tracking URL's hit; recorded with its query as {"query": ...}. */
    private void answerTrack(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(new Request(exchange.getRequestURI().getPath(), new JSONObject().put("query", query == null ? "" : query)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    /**
     * The info of an app to download (GDT's download confirmation asks for it with resType=api):
     * the entry of apps.json named by the query's "app", its paths made into this server's URLs;
     * ret 1 for an unknown app or another resType.
     */
    private void answerApkInfo(HttpExchange exchange) throws IOException {
        readRequest(exchange);
        JSONObject answer = new JSONObject();
        try {
            JSONObject apps = readData("apps.json");
            String app = query(exchange, "app");
            if ("api".equals(query(exchange, "resType")) && app != null && apps.has(app)) {
                answer.put("ret", 0).put("data", withUrls(apps.getJSONObject(app)));
            } else {
                answer.put("ret", 1).put("msg", "unknown app " + app);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        respond(exchange, answer);
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private JSONObject readData(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8));
    }

    /** Answers with the entry of the data file that belongs to the requesting app's id. */
    private void answerByApp(HttpExchange exchange, String file) throws IOException {
        JSONObject request = readRequest(exchange);
        JSONObject envelope = new JSONObject();
        try {
            String appId = request.optString(ParamKeys.appIdKey);
            JSONObject apps = readData(file);
            if (apps.has(appId)) {
                envelope.put(ApiConstants.CODE_KEY, 0).put(ApiConstants.MESSAGE_KEY, "ok").put(ApiConstants.DATA_KEY, apps.get(appId));
            } else {
                envelope.put(ApiConstants.CODE_KEY, 40001).put(ApiConstants.MESSAGE_KEY, "unknown app " + appId);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        respond(exchange, envelope);
    }

    private JSONObject readRequest(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if ("gzip2".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"))
                || "Byte2".equals(exchange.getRequestHeaders().getFirst("Encryption"))) {
            text = CipherUtil.decodeString(text);
        }
        JSONObject body;
        try {
            body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            throw new IOException(e);
        }
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(path, body));
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        return body;
    }

    private void respond(HttpExchange exchange, JSONObject envelope) throws IOException {
        String text = envelope.toString();
        System.out.println("[server] answered " + exchange.getRequestURI().getPath() + " " + text);
        if ("gzip2".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"))) {
            text = CipherUtil.encodeString(text);
            exchange.getResponseHeaders().set("Content-Encoding", "gzip2");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Serves a file of stubs/data/files by its last path segment, from the offset of a
     * "Range: bytes=N-" header (206) or whole (200); 404 when there is no such file. Under
     * /files/half/ a request without a Range gets half the bytes, then the connection drops. Each
     * request is recorded with its Range header as {"range": ...}.
     */
    private void answerFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        try {
            requests.add(new Request(path, new JSONObject().put("range", range == null ? "" : range)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        File file = new File(dataDir, "files/" + path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9]", ""));
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, bytes.length - from);
        boolean cut = range == null && path.startsWith("/files/half/");
        OutputStream out = exchange.getResponseBody();
        out.write(bytes, from, cut ? bytes.length / 2 : bytes.length - from);
        out.flush();
        // Closing short of the length drops the connection.
        exchange.close();
    }

    /**
     * Own ads: the first "count" ads of the slot the request names in ads.json (when its ad type
     * is the one asked for), with the slot's style and tracking config, each CipherUtil-encoded;
     * the data's paths become this server's URLs.
     */
    private void answerAd(HttpExchange exchange) throws IOException {
        JSONObject request = readRequest(exchange);
        JSONObject envelope = new JSONObject();
        try {
            String slotId = request.optString("slotId");
            JSONObject slot = readData("ads.json").optJSONObject(slotId);
            if (slot == null || slot.optInt("adType") != request.optInt("adType")) {
                envelope.put(ApiConstants.CODE_KEY, 40004).put(ApiConstants.MESSAGE_KEY, "no ads for slot " + slotId);
            } else {
                slot = (JSONObject) withUrls(slot);
                JSONArray ads = slot.getJSONArray("ads");
                JSONArray list = new JSONArray();
                for (int i = 0; i < Math.max(1, request.optInt("count")) && i < ads.length(); i++) {
                    list.put(ads.get(i));
                }
                envelope.put(ApiConstants.CODE_KEY, 0).put(ApiConstants.MESSAGE_KEY, "ok").put(ResponseKeys.listKey, list)
                        .put(ResponseKeys.styleKey, CipherUtil.encodeString(slot.getJSONObject("style").toString()))
                        .put(ResponseKeys.configKey, CipherUtil.encodeString(slot.getJSONObject("config").toString()));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        respond(exchange, envelope);
    }

    /** The value with each string that starts with "/" made into this server's URL. */
    private Object withUrls(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONObject copy = new JSONObject();
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, withUrls(object.get(key)));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                copy.put(withUrls(((JSONArray) value).get(i)));
            }
            return copy;
        }
        return value instanceof String && ((String) value).startsWith("/") ? url() + value : value;
    }
}
