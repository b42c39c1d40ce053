package com.pelvavik.plugin;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An own-ad request: the slot, its ad type, the app, the template and the page of ads asked for.
 */
public class AdRequestParams {
    public final String slotId;
    public final int adType;
    public final String appId;
    public final int templateId;
    public int pageIndex;
    public int pageSize;

    public AdRequestParams(String slotId, int adType, String appId, int templateId) {
        this.slotId = slotId;
        this.adType = adType;
        this.appId = appId;
        this.templateId = templateId;
    }

    /**
     * Paging is optional; without it both values stay 0.
     */
    public void setPaging(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /** Throws when the request names no slot. */
    public void validate() {
        // Rejects both a null and an empty slot id.
        if (TextUtils.isEmpty(slotId)) {
            throw new IllegalArgumentException("no slot id");
        }
    }

    public String toJsonString() throws JSONException {
        // pageSize goes out under the key "count". A null appId removes its key, since org.json's
        // put drops null values.
        return new JSONObject().put("slotId", slotId).put("adType", adType).put("appId", appId)
                .put("templateId", templateId).put("pageIndex", pageIndex).put("count", pageSize).toString();
    }
}
