package com.pelvavik.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The last slot-config answer per slot.
 */
public class ConfigRecorder {
    public final Map<String, JSONObject> records = new ConcurrentHashMap<>();

    public void record(String slotId, JSONObject config) {
        if (slotId != null && config != null) {
            records.put(slotId, config);
        }
    }

    public static class Holder {
        public static final ConfigRecorder INSTANCE = new ConfigRecorder();
    }
}
