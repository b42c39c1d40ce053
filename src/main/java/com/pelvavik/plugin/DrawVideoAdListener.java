package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.List;

/**
 * What a draw video provider reports: its loaded ads, their render, show and click, and their video.
 */
public interface DrawVideoAdListener extends CommonListener {
    void onVideoLoad(NativeExpressVideoAd ad);

    /**
     * Reports a failure of the ad's video; code and message come as the provider gives them.
     */
    void onVideoError(NativeExpressVideoAd ad, int code, String message);

    /**
     * Both values come as the provider reports them, in the same unit.
     */
    void onVideoProgress(NativeExpressVideoAd ad, long progress, long total);

    /**
     * Reports the ad as shown.
     */
    void onAdShow(NativeExpressVideoAd ad);

    /**
     * Gives the provider together with every ad it loaded in one batch.
     */
    void onAdsLoaded(BaseAdProvider provider, List<NativeExpressVideoAd> ads);

    void onVideoStart(NativeExpressVideoAd ad);

    void onVideoPause(NativeExpressVideoAd ad);

    void onVideoResume(NativeExpressVideoAd ad);

    /**
     * Hears a retry tap on the ad's video; the app's listener has no notice for it.
     */
    void onClickRetry(NativeExpressVideoAd ad);

    /**
     * Reports the ad's render as failed.
     */
    void onRenderFail(NativeExpressVideoAd ad);

    /**
     * Reports the ad as rendered, apart from start and completion of its video.
     */
    void onRenderSuccess(NativeExpressVideoAd ad);

    /**
     * Reports a click on the ad; view is the view the click came from.
     */
    void onAdClick(NativeExpressVideoAd ad, View view);

    /**
     * Reports the ad's video as played to its end.
     */
    void onVideoComplete(NativeExpressVideoAd ad);
}
