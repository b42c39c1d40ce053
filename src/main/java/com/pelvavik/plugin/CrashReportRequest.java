package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends an uncaught exception's stack trace to the SDK's server. The result is the server's
 * answer code (-1 when it could not be sent).
 */
public class CrashReportRequest extends BaseAdRequest<Integer> {
    public final String appId;
    public final String trace;

    public CrashReportRequest(Context context, String appId, String trace) {
        super(context);
        this.appId = appId;
        this.trace = trace;
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.CRASH_PATH;
    }

    @Override
    public void fillRequest(HttpRequest request) {
        JSONObject json = new JSONObject();
        PluginUtils.putJsonIfKeyed(json, ParamKeys.appIdKey, appId);
        PluginUtils.putJsonIfKeyed(json, "trace", trace);
        ((JsonRequest) request).body = json.toString();
    }

    @Override
    public Integer parseResponse(HttpResponse response) {
        // A missing response gives -1, which differs from any HTTP code such as 200.
        return response == null ? -1 : response.getCode();
    }
}
