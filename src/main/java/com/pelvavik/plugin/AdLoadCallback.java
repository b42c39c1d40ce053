package com.pelvavik.plugin;

import java.util.List;

/**
 * Hears an own-ad request of AdRequestHelper, on the main thread: the ads, or an error code.
 */
public interface AdLoadCallback {
    void onLoadSuccess(List<OwnAdData> ads);

    /**
     * No ads were delivered; code and message give the cause.
     */
    void onAdError(int code, String message);
}
