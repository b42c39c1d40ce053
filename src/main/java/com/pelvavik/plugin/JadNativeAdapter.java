/*
 * Loads one native ad from the JD SDK and hands it to NativeAdapterBase. loadAd needs an activity,
 * starts the SDK, and creates a NativeAdItem that is also the SDK's listener, so the item itself
 * is delivered once it loads. The item forwards exposures and clicks to the owning adapter and
 * frees the SDK ad when destroyed.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.dto.JadPlacementParams;
import com.jd.ad.sdk.nativead.JadNative;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.Collections;
import java.util.List;

/**
 * Loads a native (self-render) ad through the JD JadYun SDK (platform 14) and wraps it as a
 * fusion NativeAd. JD loads in an activity.
 */
public class JadNativeAdapter extends NativeAdapterBase {

    public JadNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        // Without an activity the load fails with code -1 before the SDK is touched.
        if (getActivity() == null) {
            fail(-1, "JD needs an activity");
            return;
        }
        AdSdkHelper.initJadYunAds(context, slotConfig.appId);
        JadPlacementParams params = new JadPlacementParams.Builder().setPlacementId(slotConfig.posId).build();
        // The item is built before loading so that its JadNative can report back to it.
        new NativeAdItem(params).ad.loadAd();
    }

    @Override
    public int getAdType() {
        return 14;
    }

    public class NativeAdItem extends BaseNativeAd implements JadNative.JadNativeListener {
        public final JadNative ad;

        public NativeAdItem(JadPlacementParams params) {
            this.ad = new JadNative(getActivity(), params, this);
        }

        @Override
        public NativeAdapterBase getOwner() {
            return JadNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
            super.registerViewForInteraction(container, clickViews, creativeViews, logoParams);
            // Only the click views are passed to the SDK; the creative views and logo params reach
            // the base class alone.
            ad.registerNativeView(container, clickViews);
        }

        @Override
        public void onLoadSuccess() {
            // Each load gives exactly one ad, delivered as a one-element list.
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
            // The SDK ad is freed before the base class is torn down.
            ad.destroy();
            super.destroy();
        }
    }
}
