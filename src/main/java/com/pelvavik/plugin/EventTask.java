/*
 * Builds one ad-event request. fillRequest writes a JSON body with the event type, the app id and
 * the slot's id, ad type, source and price. parseResponse turns the server's reply into its code.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * One ad event (show 2000, click 3000, ...) for the SDK's server. The result is the server's
 * answer code.
 */
public class EventTask extends BaseAdRequest<Integer> {
    public final int eventType;
    public final AdSlotConfig slot;

    public EventTask(Context context, int eventType, AdSlotConfig slot, Map<String, Object> params) {
        super(context, slot == null ? null : slot.posId, params);
        this.eventType = eventType;
        this.slot = slot;
    }

    @Override
    public String getApiUrl() {
        return ApiConstants.EVENT_PATH;
    }

    @Override
    public void fillRequest(HttpRequest request) {
        JSONObject json = toJsonWithExtras(new JSONObject());
        PluginUtils.putJsonIfKeyed(json, "event", eventType);
        PluginUtils.putJsonIfKeyed(json, ParamKeys.appIdKey, FusionSdkState.getAppId());
        // The slot is read here without a check, so an event that is to be filled needs a non-null
        // slot.
        PluginUtils.putJsonIfKeyed(json, "posId", slot.posId);
        PluginUtils.putJsonIfKeyed(json, "adType", slot.adType);
        PluginUtils.putJsonIfKeyed(json, "sourceType", slot.sourceType);
        // Price goes in only when it is positive; a price of zero leaves the key out of the body.
        if (slot.price > 0) {
            PluginUtils.putJsonIfKeyed(json, "price", slot.price);
        }
        ((JsonRequest) request).body = json.toString();
    }

    @Override
    public Integer parseResponse(HttpResponse response) {
        // A null response yields -1; otherwise the result is the response's own code.
        return response == null ? -1 : response.getCode();
    }
}
