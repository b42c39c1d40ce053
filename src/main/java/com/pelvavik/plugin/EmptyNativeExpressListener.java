package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.List;

/**
 * No-op NativeExpressAdapterListener. Every callback, including onError, is dropped, so it can stand in
 * wherever a listener must be non-null.
 */
public class EmptyNativeExpressListener implements NativeExpressAdapterListener {

    @Override
    public void onAdsLoaded(NativeExpressAdapterBase adapter, List<NativeExpressAd> ads) {

    }

    @Override
    public void onRenderSuccess(NativeExpressAd ad) {

    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {

    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {

    }

    @Override
    public void onAdShow(NativeExpressAd ad) {

    }

    @Override
    public void onAdDismiss(NativeExpressAd ad) {

    }

    @Override
    public void onError(int adType, int errorCode, String errorMsg) {

    }
}
