/*
 * Persists each slot's last waterfall as one JSON entry in the SDK's preferences, under a key made
 * from the slot id. It reads that entry back either as a version number or as groups of slot
 * configs. Writes are skipped when there is no app context, the slot id is empty or there are no
 * groups. Reads give null, or version 0, when the entry is missing or fails to parse. save stores
 * the groups as a JSON array of arrays, and load rebuilds each inner array into a group in the
 * same order.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps each slot's last waterfall groups and their version in the SDK's preferences, so a slot
 * still loads when its config request fails.
 */
public class SlotConfigCache {
    public static final String versionKey = "version";
    public static final String groupsKey = "groups";

    private static String prefKey(String slotId) {
        return "scc_" + slotId;
    }

    public void save(String slotId, long version, JSONArray groups) {
        Context context = FusionSdkState.appContext;
        // Nothing is written when groups is null or empty, so any older entry for the slot stays
        // in place.
        if (context == null || TextUtils.isEmpty(slotId) || groups == null || groups.length() == 0) {
            return;
        }
        try {
            JSONObject entry = new JSONObject();
            entry.put(versionKey, version);
            entry.put(groupsKey, groups);
            AdSdkUtils.putJsonPref(context, prefKey(slotId), entry.toString());
        } catch (Exception ignored) {
        }
    }

    public long getVersion(String slotId) {
        CachedConfig cached = getEntry(slotId);
        // A slot with no readable entry reports version 0, e.g. before its first save or after
        // clear.
        return cached == null ? 0L : cached.version;
    }

    public static CachedConfig getEntry(String slotId) {
        Context context = FusionSdkState.appContext;
        if (context == null || TextUtils.isEmpty(slotId)) {
            return null;
        }
        try {
            String text = AdSdkUtils.getJsonPref(context, prefKey(slotId));
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            JSONObject entry = new JSONObject(text);
            CachedConfig cached = new CachedConfig();
            cached.version = entry.optLong(versionKey);
            // getJSONArray throws if the groups are missing, and the catch below turns that into
            // null; a missing version reads as 0 through optLong.
            cached.json = entry.getJSONArray(groupsKey).toString();
            return cached;
        } catch (Exception e) {
            return null;
        }
    }

    /** The cached groups read as slot configs for the requested slot, or null. */
    public static List<List<AdSlotConfig>> load(String slotId, AdSlotConfig slot) {
        CachedConfig cached = getEntry(slotId);
        if (cached == null) {
            return null;
        }
        try {
            JSONArray groups = new JSONArray(cached.json);
            List<List<AdSlotConfig>> result = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                // Any group that is not an array, or any bad item, makes the whole load return
                // null instead of a partial list.
                JSONArray items = groups.getJSONArray(i);
                List<AdSlotConfig> group = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    group.add(AdSlotConfig.fromJson(items.getJSONObject(j), slot));
                }
                result.add(group);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static void clear(String slotId) {
        Context context = FusionSdkState.appContext;
        if (context != null && !TextUtils.isEmpty(slotId)) {
            AdSdkUtils.removePref(context, prefKey(slotId));
        }
    }

    /**
     * The shared instance is created when Holder is first accessed, through the JVM's lazy class
     * initialization.
     */
    public static class Holder {
        public static final SlotConfigCache INSTANCE = new SlotConfigCache();
    }
}
