package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.List;

/**
 * Callbacks for express video ads; the "2" names are separate from the ones in CommonListener.
 */
public interface DrawVideoAdListener extends CommonListener {
    void onVideoLoad2(NativeExpressVideoAd mNativeExpressVideoAd);

    void onVideoError2(NativeExpressVideoAd mNativeExpressVideoAd, int code, String message);

    void onVideoProgress(NativeExpressVideoAd mNativeExpressVideoAd, long progress, long total);

    /**
     * Reports the ad as shown.
     */
    void onAdViewRendered(NativeExpressVideoAd mMyNativeExpressVideoAd);

    /**
     * Gives the provider together with every ad it loaded in one batch.
     */
    void onAdsLoaded(BaseAdProvider baseAdProvider, List<NativeExpressVideoAd> ads);

    void onVideoStart(NativeExpressVideoAd mNativeExpressVideoAd);

    void onVideoPause(NativeExpressVideoAd mMyNativeExpressVideoAd);

    void onVideoResume(NativeExpressVideoAd mNativeExpressVideoAd);

    /**
     * Hears a retry tap on the ad's video; the app's listener has no notice for it.
     */
    void onVideoComplete(NativeExpressVideoAd mNativeExpressVideoAd);

    /**
     * Reports the ad's render as failed.
     */
    void onAdClose(NativeExpressVideoAd mNativeExpressVideoAd);

    /**
     * Reports the ad as rendered, apart from start and completion of its video.
     */
    void onAdShow2(NativeExpressVideoAd mMyNativeExpressVideoAd);

    void onAdClick(NativeExpressVideoAd mNativeExpressVideoAd, View view);

    /**
     * Reports the ad's video as played to its end.
     */
    void onSkip(NativeExpressVideoAd mNativeExpressVideoAd);
}
