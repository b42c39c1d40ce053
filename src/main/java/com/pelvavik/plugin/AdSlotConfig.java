package com.pelvavik.plugin;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One slot: the app's slot as requested, or one entry of its waterfall from the SDK's server
 * (a network, its placement id and price).
 */
public class AdSlotConfig implements Comparable<AdSlotConfig> {
    public String posId;
    /** The network's app id, and its app name or key. */
    public String appId;
    public String appName;
    public int adType;
    public String cacheKey;
    public int priceMode;
    /**
     * -1 means no floor price; fromJson keeps it when the key is missing.
     */
    public double floorPrice = -1.0d;
    public double price;
    public int sourceType;
    public int realSourceType;
    public int requestCount;
    /** Native slots: 1 the network's express ads, 2 express ads of the 2.0 template. */
    public int formType;
    public int imageWidth;
    public int imageHeight;
    /** The longest time the network may take to load, in milliseconds. */
    public int timeout = 5000;
    public float expressWidth;
    public float expressHeight;
    public int orientation;
    public boolean muted;
    /** Banners: the app's refresh interval in seconds. */
    public int refreshInterval;
    public int adVersion;
    public boolean locked;
    public boolean lockedFlag;
    public boolean invoked;
    public int invokeFlags;
    /** Shown through a plugin component (PluginSlotShowInvoker), with this payload. */
    public boolean shown;
    public Object payload;
    public List<Integer> supportedTypes;
    public boolean optionFlag;
    public AdPolicy policy;
    public int configFlag;
    public int extraFlag;
    public int nast;
    public int optionValue;
    public String wai;
    public JSONObject extraJson;
    public String extraInfo;
    public int delay;
    public String label;
    public String tag;
    public long requestDuration;
    public JSONObject requestJson;
    public final SparseArray<HashMap<String, Object>> params = new SparseArray<>();
    /** The app's user and its data for server-side reward verification; the reward's id, once given. */
    public String userId;
    public String customData;
    public String rewardValue;
    public boolean rewarded;

    /** A waterfall entry read from the server's answer, for the requested slot parent. */
    public static AdSlotConfig fromJson(JSONObject json, AdSlotConfig parent) {
        AdSlotConfig config = new AdSlotConfig();
        // Request-side fields come from the parent first; the server's entry then sets the network
        // fields.
        if (parent != null) {
            config.adType = parent.adType;
            config.cacheKey = parent.cacheKey;
            config.requestCount = parent.requestCount;
            config.expressWidth = parent.expressWidth;
            config.expressHeight = parent.expressHeight;
            config.imageWidth = parent.imageWidth;
            config.imageHeight = parent.imageHeight;
            config.orientation = parent.orientation;
            config.muted = parent.muted;
            config.userId = parent.userId;
            config.customData = parent.customData;
            config.refreshInterval = parent.refreshInterval;
        }
        config.sourceType = json.optInt("sourceType");
        config.realSourceType = json.optInt("realSourceType");
        config.posId = json.optString("posId", null);
        config.appId = json.optString("appId", null);
        config.appName = json.optString("appName", null);
        // A missing timeout keeps the 5000 ms default.
        config.timeout = json.optInt("timeout", config.timeout);
        config.formType = json.optInt("formType");
        config.adVersion = json.optInt("adVersion");
        config.locked = json.optBoolean("locked");
        config.lockedFlag = json.optBoolean("lockedFlag");
        // A missing price reads as 0 and sorts after every positive price.
        config.price = json.optDouble("price", 0.0d);
        config.priceMode = json.optInt("priceMode");
        config.floorPrice = json.optDouble("floorPrice", -1.0d);
        config.tag = json.optString("tag", null);
        config.extraJson = json.optJSONObject("extra");
        // Only a present key replaces the parent's count, so a 0 from the server does override it.
        if (json.has("requestCount")) {
            config.requestCount = json.optInt("requestCount");
        }
        JSONArray types = json.optJSONArray("supportedTypes");
        // Without the array, supportedTypes stays null, not empty; items that are not numbers read
        // as 0.
        if (types != null) {
            config.supportedTypes = new ArrayList<>();
            for (int i = 0; i < types.length(); i++) {
                config.supportedTypes.add(types.optInt(i));
            }
        }
        return config;
    }

    /** Own ads: the page of ads a request asks for. */
    public int pageIndex;

    /** Own splash: the view id its ad logo takes (the first); none when null. */
    public List<Integer> viewIds;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<Integer> getViewIds() {
        return viewIds;
    }

    public String getSlotId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    /** The network id as the number Kuaishou and Klevin take; 0 when it is not one. */
    public long getNumericPosId() {
        try {
            // A null posId, a non-numeric one or one outside long range gives 0.
            return Long.parseLong(posId);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The own-ad template: the form type. */
    public int getTemplateId() {
        return formType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** The number of own ads a request asks for. */
    public int getPageSize() {
        return requestCount;
    }

    public boolean isMuted() {
        return muted;
    }

    /** The key of the slot's plugin-component records. */
    public String getPrefKey() {
        // adType 2 and posId "abc" give "2_abc"; a null posId gives "2_null".
        return adType + "_" + posId;
    }

    public boolean isLocked() {
        return locked;
    }

    public HashMap<String, Object> getParamMap(int key) {
        // Created on first use, so callers always get a map they can write into.
        HashMap<String, Object> map = params.get(key);
        if (map == null) {
            map = new HashMap<>();
            params.put(key, map);
        }
        return map;
    }

    public void putParam(int key, String name, Object value) {
        getParamMap(key).put(name, value);
    }

    /** Whether the server lets the app's option flag apply to this slot. */
    public boolean hasOption() {
        // Zero and negative values both mean no option.
        return optionValue > 0;
    }

    /** Whether the slot's list events go to the server. */
    public boolean isReportable() {
        return extraFlag == 1;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /** Higher prices first. */
    @Override
    public int compareTo(AdSlotConfig other) {
        // The operands are reversed for descending price, so 3.0 sorts before 1.5.
        return Double.compare(other.price, price);
    }
}
