package com.pelvavik.plugin;

import android.view.View;

import java.util.List;

/**
 * Hears OwnNativeAdLoader: the own ads loaded, an error, and each ad's click and show.
 */
public interface OwnNativeAdListener {
    /**
     * Receives every wrapped ad in load order. The list may be empty.
     */
    void onNativeAdLoad(List<NativeAdData> ads);

    void onError(int code, String message);

    void onAdClicked(NativeAdData ad, View view);

    void onAdShow(NativeAdData ad);
}
