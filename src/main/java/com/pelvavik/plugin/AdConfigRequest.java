package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@KeepClass
public class AdConfigRequest extends BaseAdRequest<SlotConfigResult> {

    public String requestJson;

    public AdSlotConfig adSlot;

    public AdConfigRequest(Context context, String requestKey, Map<String, Object> params) {
        super(context, requestKey, params);
    }

    @Override
    public SlotConfigResult parseResponse(HttpResponse response) {
        SlotConfigResult result = new SlotConfigResult();
        boolean fromCache = false;
        if (response == null) {
            ErrorCode error = ErrorCode.HTTP_NET_ERROR;
            result.code = error.code;
            result.message = error.message;
        } else if (response.getBody() == null || TextUtils.isEmpty((String) response.getBody())) {

            AdSlotConfig slot = this.adSlot;
            try {
                int type = response.getErrorType();
                int code = response.getCode();
                String slotId = slot.posId;
                switch (type) {
                    case 1:
                        if (code == ErrorCode.HTTP_UNKNOWN_HOST_ERROR.code ||
                                code == ErrorCode.HTTP_SOCKET_TIMEOUT_ERROR.code ||
                                code == ErrorCode.HTTP_SERVER_CODE_ERROR.code) {
                            List<List<AdSlotConfig>> cacheResult = SlotConfigCache.load(slotId, slot);
                            if (cacheResult != null && cacheResult.size() > 0) {
                                result.code = 0;
                                result.message = "succeed";
                                result.slotGroups = cacheResult;
                                fromCache = true;
                            }
                        }
                        break;
                    case 2:
                        if (code == ErrorCode.HTTP_SERVER_SUCCESS_BUT_DAT_NULL.code ||
                                code == ErrorCode.HTTP_SERVER_JSON_ERROR.code) {
                        } else {
                            SlotConfigCache.clear(slotId);
                        }
                }
            } catch (Throwable ignore) {

            }
            if (!fromCache) {
                int code = response.getCode();
                if (code == -1) {
                    code = ErrorCode.HTTP_SERVER_CODE_ERROR.code;
                }
                result.code = code;
                result.message = ConfigKeys.serverErrorMessage;
            }
        } else {
            AdSlotConfig slot = this.adSlot;
            String body = (String) response.getBody();
            try {
                JSONObject object = new JSONObject(body);
                SlotLimitCache.SlotLimitCacheHolder.instance.updateSlotLimit(slot.posId, object);
                AdPolicy policy = AdPolicy.fromJson(object);
                object.optInt("sp");
                int configFlag = object.optInt(ConfigKeys.configFlagKey, 1);
                int extraFlag = object.optInt(ConfigKeys.extraFlagKey, 1);
                int nast = object.optInt("nast");
                int optionValue = object.optInt(ConfigKeys.optionValueKey);
                String wai = object.optString("wai");
                String extraInfo = object.optString(ConfigKeys.extraInfoKey);
                String extraValue = object.optString(ConfigKeys.extraValueKey);
                String label = object.optString(ConfigKeys.labelKey);
                FusionSdkState.setChannelId(wai, true);
                FusionSdkState.setActiveTime(object.optLong(ConfigKeys.timestampKey));
                int loadMode = object.optInt(ConfigKeys.loadModeKey, 2);
                // 配置中的缓存时长单位为分钟，这里换算为毫秒
                long cacheDuration = 1000L * (object.optLong(ConfigKeys.cacheMinutesKey, 1440L) * 60L);
                long updateTime = object.optLong(ConfigKeys.updateTimeKey);
                int priority = object.optInt(ConfigKeys.priorityKey);
                int delayMode = object.optInt(ConfigKeys.delayModeKey, -1);
                int delay;
                if (delayMode == -1 || delayMode == 0) {
                    delay = delayMode;
                } else if (delayMode == 1) {
                    // 延迟取值限定在 0 到 2000 之间
                    int value = object.optInt(ConfigKeys.delayValueKey, -1);
                    if (value < 0) {
                        delay = 0;
                    } else if (value > 2000) {
                        delay = 2000;
                    } else {
                        delay = value;
                    }
                } else {
                    delay = 0;
                }
                result.loadMode = loadMode;
                result.cacheDuration = cacheDuration;
                result.updateTime = updateTime;
                result.priority = priority;
                String slotId = slot.posId;
                long version = object.optLong(SlotConfigCache.versionKey);
                JSONArray groups = object.optJSONArray(SlotConfigCache.groupsKey);
                SlotConfigCache.Holder.INSTANCE.save(slotId, version, groups);
                // 服务端未下发分组时回退到本地缓存的配置
                if (groups == null || groups.length() == 0) {
                    CachedConfig cached = SlotConfigCache.getEntry(slotId);
                    if (cached != null) {
                        JSONArray cachedGroups;
                        try {
                            cachedGroups = new JSONArray(cached.json);
                        } catch (Exception ignore) {
                            cachedGroups = null;
                        }
                        if (cachedGroups != null) {
                            groups = cachedGroups;
                        }
                    }
                }
                if (groups != null) {
                    int length = groups.length();
                    if (length > 0) {
                        List<List<AdSlotConfig>> groupList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            List<AdSlotConfig> group = new ArrayList<>();
                            JSONArray groupArray = groups.getJSONArray(i);
                            int groupLength = groupArray.length();
                            for (int j = 0; j < groupLength; j++) {
                                AdSlotConfig config = AdSlotConfig.fromJson(groupArray.getJSONObject(j), slot);
                                config.policy = policy;
                                config.configFlag = configFlag;
                                config.extraFlag = extraFlag;
                                config.nast = nast;
                                config.optionValue = optionValue;
                                config.wai = wai;
                                try {
                                    if (!TextUtils.isEmpty(extraValue)) {
                                        JSONObject extraJson = config.extraJson;
                                        if (extraJson != null) {
                                            extraJson.put(ConfigKeys.extraValueKey, extraValue);
                                        }
                                    }
                                } catch (Exception ignore) {

                                }
                                config.extraInfo = extraInfo;
                                config.delay = delay;
                                if (!TextUtils.isEmpty(label)) {
                                    config.label = label;
                                }
                                group.add(config);
                                String tag = config.tag;
                                if (!TextUtils.isEmpty(tag)) {
                                    result.tags.add(tag);
                                }
                                AdCacheManager.instance.refreshCachedAd(config);
                            }
                            Collections.sort(group);
                            groupList.add(group);
                        }
                        result.slotGroups = groupList;
                        result.code = 0;
                        result.message = "success";
                    } else {
                        ErrorCode error = ErrorCode.HTTP_SDK_EMPTY;
                        result.code = error.code;
                        result.message = error.message;
                    }
                } else {
                    ErrorCode error = ErrorCode.HTTP_SDK_CONFIG_ERROR;
                    result.code = error.code;
                    result.message = error.message;
                }
            } catch (Exception ignore) {
                ErrorCode error = ErrorCode.HTTP_JSON_ERROR;
                result.code = error.code;
                result.message = error.message;
            }
            List<List<AdSlotConfig>> groupSlotList = result.slotGroups;
            if (groupSlotList != null && groupSlotList.size() > 0) {
                for (int s = 0; s < groupSlotList.size(); s++) {
                    List<AdSlotConfig> groupSlot = groupSlotList.get(s);
                    if (groupSlot != null && groupSlot.size() > 0) {
                        for (AdSlotConfig slotConfig : groupSlot) {
                            if (slotConfig != null) {
                                slotConfig.requestDuration = endTime - startTime;
                                try {
                                    slotConfig.requestJson = new JSONObject(requestJson);
                                } catch (Exception ignore) {

                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String getApiUrl() {
        return AdConstants.configApiPath;
    }

    @Override
    public void fillRequest(HttpRequest request) {
        long version = SlotConfigCache.Holder.INSTANCE.getVersion(codeId);
        if (this.extras != null) {
            if (version > 0) {
                this.extras.put(ConfigKeys.cacheVersionKey, version);
            }
            if (this.adSlot != null) {
                this.extras.put(ConfigKeys.slotTypeKey, this.adSlot.adType);
            }
        }
        JsonBuilder builder = new JsonBuilder(appContext, codeId);
        ((JsonRequest)request).body = toJsonWithExtras(builder.buildFullJson()).toString();
        this.requestJson = ((JsonRequest)request).body;
    }

    @Override
    public String getExtraParams() {
        return null;
    }
}
