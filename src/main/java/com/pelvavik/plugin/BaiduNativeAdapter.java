/*
 * Loads Baidu feed ads and adapts each NativeResponse to the fusion NativeAd. The loaded list is
 * wrapped item by item and handed on through deliver. A load failure goes to fail with Baidu's
 * code and message. Each item relays Baidu's exposure and click events to the base adapter through
 * notifyShow and notifyClick. Items take their title and description from the response and keep
 * BaseNativeAd's null and zero defaults for everything else.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native (self-render) feed ads through the Baidu SDK (platform 8) and wraps each one as a
 * fusion NativeAd.
 */
public class BaiduNativeAdapter extends NativeAdapterBase {

    public BaiduNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        // Baidu is initialised with the slot's app id before every load, not once per adapter.
        AdSdkHelper.initBaiduAds(context, slotConfig.appId);
        // The manager gets the activity context rather than the plain context. The request carries
        // default parameters, so no size is asked for.
        new BaiduNativeManager(getActivityContext(), slotConfig.posId).loadFeedAd(new RequestParameters.Builder().build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                List<NativeAd> data = new ArrayList<>();
                for (NativeResponse ad : ads) {
                    data.add(new NativeAdItem(ad));
                }
                deliver(data);
            }

            @Override
            public void onNativeFail(int code, String message) {
                fail(code, message);
            }
        });
    }

    @Override
    public int getAdType() {
        // 8 is the platform number, the same one the video loader's provider switch maps to a
        // Baidu loader.
        return 8;
    }

    public class NativeAdItem extends BaseNativeAd implements NativeResponse.AdInteractionListener {
        public final NativeResponse ad;

        public NativeAdItem(NativeResponse ad) {
            this.ad = ad;
        }

        @Override
        public NativeAdapterBase getOwner() {
            return BaiduNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public String getDesc() {
            return ad.getDesc();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
            // The base registration runs first. Then the views go to Baidu with this item as the
            // interaction listener, which routes exposure and clicks back through the two
            // callbacks below.
            super.registerViewForInteraction(container, clickViews, creativeViews, logoParams);
            ad.registerViewForInteraction(container, clickViews, creativeViews, this);
        }

        @Override
        public void onADExposed() {
            notifyShow(this);
        }

        @Override
        public void onAdClick() {
            notifyClick(this);
        }
    }
}
