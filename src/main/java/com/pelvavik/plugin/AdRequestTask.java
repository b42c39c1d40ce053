/*
 * Builds an own-ad request from a slot and passes both of its answers unchanged to the owner.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.List;

/**
 * One own-ad request of a slot: its parameters, and the owner that hears the answer.
 */
public class AdRequestTask implements AdLoadCallback {
    public final Context context;
    public final AdRequestParams params;
    public final AdLoadCallback owner;

    public AdRequestTask(Context context, AdSlotConfig slot, AdLoadCallback owner) {
        this.context = context;
        this.owner = owner;
        // The slot must not be null. The template id comes from the slot's form type, and the page
        // size from its request count.
        params = new AdRequestParams(slot.getSlotId(), slot.getAdType(), slot.getAppId(), slot.getTemplateId());
        params.setPaging(slot.getPageIndex(), slot.getPageSize());
    }

    @Override
    public void onLoadSuccess(List<OwnAdData> ads) {
        owner.onLoadSuccess(ads);
    }

    @Override
    public void onAdError(int code, String message) {
        owner.onAdError(code, message);
    }
}
