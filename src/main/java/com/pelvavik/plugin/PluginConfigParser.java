/*
 * Builds the plugin-config request on the base request's path and turns the answer's body, a JSON
 * array, into AdProvider entries, one per element and in the same order.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plugin-config request: sends the device and app ids, parses the answer into the list of
 * plugin components (null when the server gave none).
 */
public class PluginConfigParser extends BaseAdRequest<List<AdProvider>> {
    public PluginConfigParser(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.PLUGIN_CONFIG_PATH;
    }

    @Override
    public List<AdProvider> parseResponse(HttpResponse response) {
        // RequestRunner.send leaves the body null for every failed envelope, so each failure ends
        // here as null.
        if (response == null || response.getBody() == null) {
            return null;
        }
        // One bad element, such as a missing category or type, makes getInt throw and drops the
        // whole list to null, not just that element.
        try {
            JSONArray array = new JSONArray((String) response.getBody());
            List<AdProvider> providers = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AdProvider provider = new AdProvider();
                provider.category = item.getInt("category");
                provider.type = item.getInt("type");
                // version, entryPoint and methodName are optional: a missing one gives 0 or an
                // empty string.
                provider.version = item.optInt("version");
                provider.entryPoint = item.optString("entryPoint");
                provider.methodName = item.optString("methodName");
                providers.add(provider);
            }
            return providers;
        } catch (Exception e) {
            return null;
        }
    }
}
