package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request base that holds the application context and a filtered copy of the extras.
 * T is the type of the parsed answer.
 */
public abstract class BaseAdRequest<T> {
    public Context appContext;
    public Map<String, Object> extras;
    public long startTime;
    public long endTime;
    public String codeId;

    public BaseAdRequest(Context context) {
        this(context, null, null);
    }

    public BaseAdRequest(Context context, String id, Map<String, Object> extras) {
        if (context != null) {
            // The application context is kept rather than the given one; a null context leaves it
            // null.
            appContext = context.getApplicationContext();
        }
        codeId = id;
        setExtras(extras);
    }

    public BaseAdRequest(Context context, String adUnit) {
        this(context, adUnit, null);
    }

    public BaseAdRequest(Context context, Map<String, Object> extras) {
        this(context, null, extras);
    }

    /**
     * Sets additional parameters.
     */
    public void setExtras(Map<String, Object> extra) {
        // Null or empty input leaves the current extras untouched instead of clearing them.
        if (extra == null || extra.size() <= 0) {
            return;
        }
        extras = new HashMap<>();
        for (String key : extra.keySet()) {
            // Entries with empty keys or null values are dropped from the copy.
            if (!TextUtils.isEmpty(key) && extra.get(key) != null) {
                extras.put(key, extra.get(key));
            }
        }
    }

    /**
     * Adds the positive global timestamp fields to the request json.
     */
    public void putTrackingFields(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        // Each timestamp is written only when positive, so unset zero values are left out.
        if (FusionSdkState.installTime > 0) {
            object.putOpt(ConfigKeys2.installTimeKey, FusionSdkState.installTime);
        }
        if (FusionSdkState.sessionStart > 0) {
            object.putOpt(ConfigKeys2.sessionStartKey, FusionSdkState.sessionStart);
        }
        if (FusionSdkState.firstUpdateTime > 0) {
            object.putOpt(ConfigKeys2.firstUpdateKey, FusionSdkState.firstUpdateTime);
        }
        if (FusionSdkState.lastLaunchTime > 0) {
            // put is used here where the others use putOpt; with a positive long both store the
            // value.
            object.put(ConfigKeys2.lastLaunchKey, FusionSdkState.lastLaunchTime);
        }
    }

    /**
     * Copies the extras into the json and adds the global timestamp fields.
     */
    public JSONObject toJsonWithExtras(JSONObject object) {
        try {
            // Extras are written first, so a tracking field with the same key replaces the extra.
            if (object != null && extras != null && extras.size() > 0) {
                for (String key : extras.keySet()) {
                    object.putOpt(key, extras.get(key));
                }
            }
            putTrackingFields(object);
        } catch (Exception ig) {
        }
        return object;
    }

    /** Path of the request under ApiConstants.BASE_URL. */
    public abstract String getApiUrl();

    /** Query parameters appended to the URL, or null (none, unless a request has its own). */
    public String getExtraParams() {
        return null;
    }

    /**
     * Writes the request body; unless a request writes its own, the app-level body: the device
     * fields, the extras and the app's ids.
     */
    public void fillRequest(HttpRequest request) {
        JSONObject json = toJsonWithExtras(new JsonBuilder(appContext, codeId).buildFullJson());
        PluginUtils.putJsonIfKeyed(json, ParamKeys.appIdKey, FusionSdkState.getAppId());
        PluginUtils.putJsonIfKeyed(json, ParamKeys.userIdKey, FusionSdkState.getUserId());
        ((JsonRequest) request).body = json.toString();
    }

    /** Turns the server's answer into the result handed to the callback. */
    public abstract T parseResponse(HttpResponse response);
}
