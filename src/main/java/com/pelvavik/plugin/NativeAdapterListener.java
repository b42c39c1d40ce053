package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.List;

/**
 * What a native (self-render) adapter reports: its loaded ads, and each ad's show and click.
 */
public interface NativeAdapterListener extends CommonListener {
    /**
     * The adapter comes with its ads, so the listener can tell which adapter answered.
     */
    void onNativeAdLoaded(NativeAdapterBase adapter, List<NativeAd> ads);

    void onAdShow(NativeAd ad);

    void onAdClicked(NativeAd ad);
}
