/*
 * Loads one CSJ express banner and turns its callbacks into BannerListener calls. loadAd
 * initialises the SDK with the slot's app id and builds a one-ad request at the slot's express
 * size. It passes the request to loadBannerExpressAd with this object as the listener. The first
 * returned ad is kept, wired to this object for interaction and dislike, and rendered. Only a
 * successful render counts as loaded. Load errors and render errors both reach the listener's
 * onError tagged with type 3, and picking a dislike option reports a close.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * A CSJ banner (platform 3): an express banner, loaded when rendered; its dislike closes it.
 */
public class TtBannerAd extends AbstractBannerAd implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    /**
     * Null until onNativeExpressAdLoad delivers an ad; createView, getAdObject and destroy all
     * accept the null case.
     */
    public TTNativeExpressAd expressAd;

    public TtBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initPangleAds(context, slotConfig.appId, slotConfig.appName);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(slotConfig.posId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(slotConfig.expressWidth, slotConfig.expressHeight);
        loadAd(TTAdSdk.getAdManager().createAdNative(getActivity()), builder);
    }

    /**
     * Takes the native loader and the builder as arguments; loadAd() above passes a loader created
     * for the current activity.
     */
    public void loadAd(TTAdNative adNative, AdSlot.Builder builder) {
        adNative.loadBannerExpressAd(builder.build(), this);
    }

    @Override
    public View createView() {
        return expressAd == null ? null : expressAd.getExpressAdView();
    }

    @Override
    public Object getAdObject() {
        return expressAd;
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the CSJ ad if one was delivered; destroy before
        // any load runs only the base part.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(getAdType(), code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported as error -1 with a fixed message, so the listener still
        // hears an outcome.
        if (ads == null || ads.isEmpty()) {
            onError(-1, "ads is empty");
            return;
        }
        // Only the first ad is used, matching the setAdCount(1) request.
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(getActivity(), this);
        // Rendering starts only after both listeners are set, so its outcome reaches
        // onRenderSuccess or onRenderFail here, and notifyAdLoaded waits for that success.
        expressAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        notifyAdLoaded();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // The CSJ callback passes the message before the code; they are swapped into onError's
        // order.
        onError(code, message);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            // A click reaches the listener through onBannerView, with the clicked view.
            listener.onBannerView(view);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Any dislike choice closes the banner, whatever its position or value; showing or
        // cancelling the dislike UI reports nothing.
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onCancel() {
    }
}
