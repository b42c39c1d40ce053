/*
 * A load request as a plain set of fields, with a field-by-field copy, a reader for the JSON that
 * NativeAdCache stores, and a mapping onto the slot that is sent to the SDK's server.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * One load request of the app, taken from its AdCode.
 */
public class AdLoadConfig {
    public String codeId;
    public int count;
    public int orientation;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public boolean isMute;
    public int refreshDuration;
    public String userId;
    public String ext;
    public int adType;
    public int requestFlag;
    public String cacheKey;
    public int option;
    public String tag;

    /**
     * Every field is assigned directly, so the copy shares the original's strings and later
     * changes to either object do not reach the other.
     */
    public AdLoadConfig copy() {
        AdLoadConfig copy = new AdLoadConfig();
        copy.codeId = codeId;
        copy.count = count;
        copy.orientation = orientation;
        copy.imgAcceptedWidth = imgAcceptedWidth;
        copy.imgAcceptedHeight = imgAcceptedHeight;
        copy.expressViewAcceptedWidth = expressViewAcceptedWidth;
        copy.expressViewAcceptedHeight = expressViewAcceptedHeight;
        copy.isMute = isMute;
        copy.refreshDuration = refreshDuration;
        copy.userId = userId;
        copy.ext = ext;
        copy.adType = adType;
        copy.requestFlag = requestFlag;
        copy.cacheKey = cacheKey;
        copy.option = option;
        copy.tag = tag;
        return copy;
    }

    /** Reads a config stored by NativeAdCache; null when it cannot be read. */
    public static AdLoadConfig fromJson(JSONObject json) {
        // codeId, orientation, userId and requestFlag are not read here and keep their defaults.
        try {
            AdLoadConfig config = new AdLoadConfig();
            // The only required key: getInt throws when "count" is missing or not a number, and
            // the catch below then returns null.
            config.count = json.getInt("count");
            config.isMute = json.optBoolean("isMute");
            config.imgAcceptedWidth = json.optInt("imgAcceptedWidth");
            config.imgAcceptedHeight = json.optInt("imgAcceptedHeight");
            // With no such key, optDouble gives NaN rather than 0, so a missing size becomes NaN
            // after the cast.
            config.expressViewAcceptedWidth = (float) json.optDouble("expressViewAcceptedWidth");
            config.expressViewAcceptedHeight = (float) json.optDouble("expressViewAcceptedHeight");
            config.refreshDuration = json.optInt("refreshDuration");
            config.adType = json.optInt(ConfigKeys.KEY_AD_TYPE);
            config.option = json.optInt(StringConstants2.OPTION_KEY);
            // A null fallback keeps a missing key as null instead of an empty string.
            config.tag = json.optString(ConfigKeys.KEY_TAG, null);
            config.ext = json.optString(ConfigKeys.KEY_EXTRA, null);
            config.cacheKey = json.optString(ConfigKeys.KEY_CACHE_KEY, null);
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    /** The slot this load asks the SDK's server for. */
    public AdSlotConfig toSlotConfig() {
        // count becomes requestCount, ext becomes customData and refreshDuration becomes
        // refreshInterval. requestFlag, option and tag are not carried over, and timeout and
        // floorPrice keep the slot's defaults.
        AdSlotConfig slot = new AdSlotConfig();
        slot.posId = codeId;
        slot.adType = adType;
        slot.cacheKey = cacheKey;
        slot.requestCount = count;
        slot.expressWidth = expressViewAcceptedWidth;
        slot.expressHeight = expressViewAcceptedHeight;
        slot.imageWidth = imgAcceptedWidth;
        slot.imageHeight = imgAcceptedHeight;
        slot.orientation = orientation;
        slot.muted = isMute;
        slot.userId = userId;
        slot.customData = ext;
        slot.refreshInterval = refreshDuration;
        return slot;
    }
}
