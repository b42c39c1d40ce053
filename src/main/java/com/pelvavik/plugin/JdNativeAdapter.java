/*
 * Loads one self-render native ad through the newer-package JD SDK. loadAd stops with fail(-1)
 * when there is no activity. Otherwise it starts the SDK and a JADNative owned by a NativeAdItem,
 * which is also the SDK's listener. On success the item is delivered as a list of one. Exposure
 * and click callbacks go to the base's notifyShow and notifyClick. Those callbacks depend on the
 * host calling registerViewForInteraction, which hands the container and click views to the SDK.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.bl.dto.JADSlot;
import com.jd.ad.sdk.bl.nativead.JADNative;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.Collections;
import java.util.List;

/**
 * Loads a native (self-render) ad through the JD SDK of the newer package (platform 19) and wraps it as a
 * fusion NativeAd. JD loads in an activity.
 */
public class JdNativeAdapter extends NativeAdapterBase {

    public JdNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        // The activity is checked before SDK init, so nothing is set up when it is missing.
        if (getActivity() == null) {
            fail(-1, "JD needs an activity");
            return;
        }
        AdSdkHelper.initJdAds(context, slotConfig.appId);
        // Only the slot id is set; unlike the express and banner requests, no size is given.
        JADSlot params = new JADSlot.Builder().setSlotID(slotConfig.posId).build();
        new NativeAdItem(params).ad.loadAd();
    }

    @Override
    public int getAdType() {
        return 19;
    }

    public class NativeAdItem extends BaseNativeAd implements JADNative.JADNativeListener {
        public final JADNative ad;

        public NativeAdItem(JADSlot params) {
            this.ad = new JADNative(getActivity(), params, this);
        }

        @Override
        public NativeAdapterBase getOwner() {
            return JdNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            // Only the title comes from the SDK here; every other field falls back to
            // BaseNativeAd.
            return ad.getTitle();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
            // The base registration runs first, then JD registers the same container and click
            // views; creativeViews and logoParams go only to the base.
            super.registerViewForInteraction(container, clickViews, creativeViews, logoParams);
            ad.registerNativeView(container, clickViews);
        }

        @Override
        public void onLoadSuccess() {
            // The singleton list cannot be changed by whoever receives it.
            deliver(Collections.<NativeAd>singletonList(this));
        }

        @Override
        public void onLoadFailure(int code, String message) {
            fail(code, message);
        }

        @Override
        public void onExposure() {
            notifyShow(this);
        }

        @Override
        public void onClick() {
            notifyClick(this);
        }

        @Override
        public void destroy() {
            // The SDK object is released before the base cleanup runs.
            ad.destroy();
            super.destroy();
        }
    }
}
