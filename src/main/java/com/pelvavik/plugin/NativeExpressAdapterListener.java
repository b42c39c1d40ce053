package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.List;

/**
 * What a native express adapter reports: its loaded ads, and each ad's render, show, click and
 * dismiss (dislike).
 */
public interface NativeExpressAdapterListener extends CommonListener {
    /**
     * Called once an adapter's ads are loaded; NativeListAdListener stores them as that adapter's
     * results.
     */
    void onAdsLoaded(NativeExpressAdapterBase adapter, List<NativeExpressAd> ads);

    void onRenderSuccess(NativeExpressAd ad);

    void onRenderFail(NativeExpressAd ad);

    void onAdShow(NativeExpressAd ad);

    void onAdClicked(NativeExpressAd ad, View view);

    void onAdDismiss(NativeExpressAd ad);
}
