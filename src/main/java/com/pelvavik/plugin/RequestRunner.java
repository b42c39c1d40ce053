/*
 * Runs a BaseAdRequest: run builds the URL from the base address, the request's path, its extra
 * parameters and its codeId. It lets the request fill a JsonRequest, times the send and stores the
 * parsed result in data. send posts the request, checks the HTTP status, decodes a gzip2 body and
 * unwraps the server envelope into an HttpResponse whose body is the data field's text. A
 * CallbackRunner posted to the main handler then delivers the result.
 */
package com.pelvavik.plugin;

import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

/**
 * Runs one request against the SDK's server on a pool thread and hands its parsed result to the
 * callback on the main thread.
 */
public final class RequestRunner<T> implements Runnable {
    public BaseAdRequest<T> task;
    public ResultCallback<T> callback;
    public T data;

    @Override
    public void run() {
        try {
            String url = ApiConstants.BASE_URL + task.getApiUrl();
            String extra = task.getExtraParams();
            if (!TextUtils.isEmpty(task.codeId)) {
                // The slot the request is about, so the server knows which slot is meant.
                String slot = ParamKeys.codeIdKey + "=" + Uri.encode(task.codeId);
                // Example: extra "a=1" and codeId "x y" give "a=1&" + codeIdKey + "=x%20y"; with
                // no extra, only the slot pair is used.
                extra = TextUtils.isEmpty(extra) ? slot : extra + "&" + slot;
            }
            if (!TextUtils.isEmpty(extra)) {
                // Joins with & when the URL already has a query, so a second ? is never added.
                url = url + (url.contains("?") ? "&" : "?") + extra;
            }
            JsonRequest request = new JsonRequest(url);
            task.fillRequest(request);
            task.startTime = System.currentTimeMillis();
            HttpResponse response = send(request);
            task.endTime = System.currentTimeMillis();
            data = task.parseResponse(response);
        } catch (Throwable ignored) {
        }
        // Posted even after a failure, so the callback always hears back, with data null when the
        // run threw.
        if (callback != null) {
            PluginUtils.getMainHandler().post(new CallbackRunner(this));
        }
    }

    /** Sends the request and reads the server's envelope {code, msg, data}. */
    public static HttpResponse send(HttpRequest request) {
        HttpConnection connection = null;
        try {
            connection = new JsonPostRequestHandler(0, 0).execute(request);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The second HttpResponse argument marks the kind of result: 1 for transport and
                // HTTP failures, 2 for bad or refused server answers, 0 for success.
                return new HttpResponse(ErrorCode.HTTP_SERVER_CODE_ERROR.code, 1, null);
            }
            String text = connection.readBody();
            if ("gzip2".equals(connection.getConnection().getHeaderField("Content-Encoding"))) {
                text = CipherUtil.decodeString(text);
            }
            JSONObject envelope;
            try {
                envelope = new JSONObject(text);
            } catch (Exception e) {
                return new HttpResponse(ErrorCode.HTTP_SERVER_JSON_ERROR.code, 2, null);
            }
            // A missing code reads as -1, so an envelope without one counts as a server error.
            int code = envelope.optInt(ApiConstants.CODE_KEY, -1);
            if (code != 0) {
                return new HttpResponse(code, 2, null);
            }
            Object body = envelope.opt(ApiConstants.DATA_KEY);
            // An absent field, JSON null or an empty string all count as no data.
            if (body == null || body == JSONObject.NULL || TextUtils.isEmpty(body.toString())) {
                return new HttpResponse(ErrorCode.HTTP_SERVER_SUCCESS_BUT_DAT_NULL.code, 2, null);
            }
            return new HttpResponse(0, 0, body.toString());
        } catch (UnknownHostException e) {
            return new HttpResponse(ErrorCode.HTTP_UNKNOWN_HOST_ERROR.code, 1, null);
        } catch (SocketTimeoutException e) {
            return new HttpResponse(ErrorCode.HTTP_SOCKET_TIMEOUT_ERROR.code, 1, null);
        } catch (Exception e) {
            return new HttpResponse(ErrorCode.HTTP_NET_ERROR.code, 1, null);
        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // disconnected.
            if (connection != null && connection.getConnection() != null) {
                connection.getConnection().disconnect();
            }
        }
    }
}
