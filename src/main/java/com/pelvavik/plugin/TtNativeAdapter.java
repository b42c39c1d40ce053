/*
 * Loads CSJ feed ads for a self-render slot and hands them to NativeAdapterBase as fusion NativeAd
 * items. loadAd initialises the SDK and asks for as many ads as AdSdkUtils.getRequestCount gives,
 * with deep links on and the slot's image size. The feed callback either fails with the SDK's code
 * and message, or wraps every returned ad in a NativeAdItem and delivers the whole list at once.
 * Each item reads its title and description from its TTFeedAd. Once its views are registered, the
 * item turns the SDK's click and show callbacks into the adapter's notifyClick and notifyShow.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native (self-render) feed ads through the CSJ SDK (platform 3) and wraps each one as a
 * fusion NativeAd.
 */
public class TtNativeAdapter extends NativeAdapterBase {

    public TtNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initPangleAds(context, slotConfig.appId, slotConfig.appName);
        AdSlot.Builder slot = new AdSlot.Builder()
                .setCodeId(slotConfig.posId)
                .setSupportDeepLink(true)
                .setAdCount(AdSdkUtils.getRequestCount(slotConfig))
                .setImageAcceptedSize(slotConfig.imageWidth, slotConfig.imageHeight);
        loadAd(TTAdSdk.getAdManager().createAdNative(getActivityContext()), slot);
    }

    /**
     * Takes the native loader and the builder as arguments; loadAd() above passes a loader created
     * for the activity context.
     */
    public void loadAd(TTAdNative adNative, AdSlot.Builder slot) {
        adNative.loadFeedAd(slot.build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                List<NativeAd> data = new ArrayList<>();
                // Every returned ad is wrapped, in the SDK's order; an empty answer reaches
                // deliver as an empty list rather than as a failure.
                for (TTFeedAd ad : ads) {
                    data.add(new NativeAdItem(ad));
                }
                deliver(data);
            }
        });
    }

    @Override
    public int getAdType() {
        return 3;
    }

    /**
     * An inner class, so getOwner can return the adapter that loaded it and the click and show
     * notices reach that adapter.
     */
    public class NativeAdItem extends BaseNativeAd implements TTFeedAd.AdInteractionListener {
        public final TTFeedAd ad;

        public NativeAdItem(TTFeedAd ad) {
            this.ad = ad;
        }

        @Override
        public NativeAdapterBase getOwner() {
            return TtNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public String getDesc() {
            return ad.getDescription();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
            super.registerViewForInteraction(container, clickViews, creativeViews, logoParams);
            // The base registration runs first. Then the CSJ ad gets the same views with this item
            // as its listener, so the SDK's click and show callbacks come back here.
            ad.registerViewForInteraction(container, clickViews, creativeViews, this);
        }

        @Override
        public void onAdClicked(View view, TTFeedAd ad) {
            notifyClick(this);
        }

        @Override
        public void onAdShow(TTFeedAd ad) {
            notifyShow(this);
        }

        @Override
        public void destroy() {
            // The CSJ ad is released before the base item's teardown, the reverse of the order
            // used in registerViewForInteraction.
            ad.destroy();
            super.destroy();
        }
    }
}
