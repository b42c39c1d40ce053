package com.pelvavik.plugin;

/**
 * Answer of a slot-config request made through AdReporter.requestAd.
 */
public interface AdRequestCallback {
    void onSuccess(String slotId, SlotConfigResult result);

    /**
     * slotId names the requested slot; code and message give the cause.
     */
    void onFailure(String slotId, int code, String message);
}
