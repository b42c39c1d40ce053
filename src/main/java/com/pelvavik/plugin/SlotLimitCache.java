package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拦截缓存管理
 */
public class SlotLimitCache {

    /**
     * 构造方法
     */
    public SlotLimitCache() {
        slotCache = new HashMap<>();
    }

    public void updateSlotLimit(String slotCode, JSONObject adSlot) {
        TimeRecord slotLimit = null;
        if (adSlot.has("slotLimit")) {
            JSONObject limitJson = adSlot.optJSONObject("slotLimit");
            if (limitJson != null && limitJson.has("userRequestInterval")) {
                long reqInterval = limitJson.optLong("userRequestInterval");
                if (reqInterval > 0) {
                    slotLimit = new TimeRecord();
                    slotLimit.interval = reqInterval;
                    slotLimit.startTime = System.currentTimeMillis();
                }
            }
        }
        if (slotLimit != null) {
            slotCache.put(slotCode, slotLimit);
        } else if (slotCache.containsKey(slotCode)) {
            slotCache.remove(slotCode);
        }
    }

    public boolean isThrottled(String slotCode) {
        boolean limited = false;
        if (slotCache.containsKey(slotCode)) {
            TimeRecord record = slotCache.get(slotCode);
            long duration = record.interval;
            if (duration > 0) {
                long elapsed = System.currentTimeMillis() - record.startTime;
                limited = elapsed <= duration;
            }
        }
        return limited;
    }

    /**
     * slotCode -> 请求间隔限制记录
     */
    public Map<String, TimeRecord> slotCache;


    /**
     * 单例持有类
     */
    public static class SlotLimitCacheHolder {
        public static SlotLimitCache instance = new SlotLimitCache();
    }
}
