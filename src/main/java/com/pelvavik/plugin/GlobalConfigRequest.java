/*
 * Requests the global config from CONFIG_PATH and turns the JSON body into a ConfigResponse. Each
 * section is optional: a missing serverConf leaves serverConf null, while missing arrays give
 * empty lists. Any exception while parsing, such as an array element that is not an object or a
 * number, makes the whole result null, and GlobalConfigCallback then ignores it.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The global-config request: sends the device and app ids, parses the answer into a
 * ConfigResponse (null when the server gave none).
 */
public class GlobalConfigRequest extends BaseAdRequest<ConfigResponse> {
    public GlobalConfigRequest(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.CONFIG_PATH;
    }

    @Override
    public ConfigResponse parseResponse(HttpResponse response) {
        // No answer or no body means no config; the body is cast to String, so a body of another
        // type ends in the catch and also gives null.
        if (response == null || response.getBody() == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject((String) response.getBody());
            ConfigResponse config = new ConfigResponse();
            config.enabled = json.optBoolean("enabled");
            JSONObject conf = json.optJSONObject("serverConf");
            if (conf != null) {
                ConfigResponse.FlushConfig flush = new ConfigResponse.FlushConfig();
                // Each flush value falls back to the FlushConfig's own default when its key is
                // missing; for example, an absent flushInterval keeps the field's initial value.
                flush.flushBulkSize = conf.optInt("flushBulkSize", flush.flushBulkSize);
                flush.flushInterval = conf.optInt("flushInterval", flush.flushInterval);
                flush.forceGzip = conf.optInt("forceGzip", flush.forceGzip);
                flush.maxCacheSize = conf.optLong("maxCacheSize", flush.maxCacheSize);
                config.serverConf = flush;
            }
            config.appInfos = new ArrayList<>();
            JSONArray apps = json.optJSONArray("appInfos");
            for (int i = 0; apps != null && i < apps.length(); i++) {
                ConfigResponse.AppEntry entry = ConfigResponse.AppEntry.parse(appContext, apps.getJSONObject(i));
                // AppEntry.parse may return null, and such entries are dropped rather than failing
                // the whole config.
                if (entry != null) {
                    config.appInfos.add(entry);
                }
            }
            config.trackingItems = new ArrayList<>();
            JSONArray events = json.optJSONArray("trackingItems");
            for (int i = 0; events != null && i < events.length(); i++) {
                JSONObject item = events.getJSONObject(i);
                ConfigResponse.EventEntry entry = new ConfigResponse.EventEntry();
                entry.key = item.optString("key");
                entry.value = item.optString("value");
                // Missing keys become empty strings and zero counts instead of errors.
                entry.count = item.optLong("count");
                config.trackingItems.add(entry);
            }
            config.ids = new ArrayList<>();
            JSONArray ids = json.optJSONArray("ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                config.ids.add(ids.getInt(i));
            }
            config.records = new ArrayList<>();
            JSONArray records = json.optJSONArray("records");
            for (int i = 0; records != null && i < records.length(); i++) {
                JSONObject item = records.getJSONObject(i);
                PreloadDelayConfig prompt = new PreloadDelayConfig();
                prompt.key = item.optString("key");
                // Records with an empty key are kept here; GlobalConfigCallback skips them when
                // caching.
                prompt.priority = item.optInt("priority");
                config.records.add(prompt);
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}
