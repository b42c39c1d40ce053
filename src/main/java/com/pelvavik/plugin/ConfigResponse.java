/*
 * Holds a parsed configuration response: an enabled flag, flush settings, app entries, tracking
 * items, ids and preload-delay records. Only AppEntry has parsing code, turning one JSON object
 * into an entry or null.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class ConfigResponse {
    public boolean enabled = false;
    public FlushConfig serverConf;
    public List<AppEntry> appInfos;

    public static class FlushConfig {

        public int flushBulkSize = 20;
        public int flushInterval = 5000;
        public int forceGzip = 0;
        /**
         * 32 * 1024 * 1024 = 33,554,432, the default cache limit.
         */
        public long maxCacheSize = 32 * 1024 * 1024L;//32M

        @Override
        public String toString() {
            return "ServerConf{" +
                    "flushBulkSize=" + flushBulkSize +
                    ", flushInterval=" + flushInterval +
                    ", forceGzip=" + forceGzip +
                    ", maxCacheSize=" + maxCacheSize +
                    '}';
        }
    }

    public List<EventEntry> trackingItems;
    public List<Integer> ids;
    public List<PreloadDelayConfig> records;

    public static class EventEntry {
        public String key;
        public String value;
        public long count = 0;
    }

    public static class AppEntry {
        public String appId;
        public String name;

        public int status;

        /**
         * "st" and "ai" are required and "an" is optional; a missing required key or any other
         * exception gives null.
         */
        public static AppEntry parse(Context context, JSONObject j) {
            try {
                int status = j.getInt("st");
                String name = j.optString("an");
                String appId = j.getString("ai");
                // With no "an", the app's own label is used; if that lookup throws, the name stays
                // "Null".
                if (TextUtils.isEmpty(name)) {
                    name = "Null";
                    try {
                        name = context.getString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes);
                    } catch (Exception ignored) {

                    }
                }
                // Only a positive status with a non-empty name and app id makes an entry; for
                // example {"st":1,"ai":" x1 "} gives status 1, appId "x1" and the app label as
                // name, while "st":0 gives null.
                if (status > 0 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(appId)) {
                    AppEntry appEntry = new AppEntry();
                    appEntry.status = status;
                    appEntry.appId = appId.trim();
                    appEntry.name = name;
                    return appEntry;
                }
            } catch (Exception ignored) {
            }
            return null;
        }
    }
}
