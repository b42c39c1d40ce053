/*
 * Loads native ads from the Huawei SDK for the slot's position id and hands them to
 * NativeAdapterBase. loadAd starts the SDK and asks for as many ads as AdSdkUtils.getRequestCount
 * gives. It wraps each returned ad in a NativeAdItem before calling deliver, and a failure goes to
 * fail with the SDK's code. Each item reports its own shows and clicks through the owning adapter.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads native (self-render) ads through the Huawei SDK (platform 15) and wraps each one as a
 * fusion NativeAd.
 */
public class HuaweiNativeAdapter extends NativeAdapterBase {

    public HuaweiNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initHuaweiAds(context, slotConfig.appId);
        // The loader is given one position id, so the answer map is read by that same id.
        com.huawei.openalliance.ad.inter.NativeAdLoader loader = new com.huawei.openalliance.ad.inter.NativeAdLoader(context, new String[]{slotConfig.posId});
        loader.setListener(new com.huawei.openalliance.ad.inter.NativeAdLoader.NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ads) {
                List<NativeAd> data = new ArrayList<>();
                for (INativeAd ad : ads.get(slotConfig.posId)) {
                    data.add(new NativeAdItem(ad));
                }
                // All ads of one answer are delivered together as a single list.
                deliver(data);
            }

            @Override
            public void onAdFailed(int code) {
                fail(code, "no ad");
            }
        });
        loader.loadAds(AdSdkUtils.getRequestCount(slotConfig));
    }

    @Override
    public int getAdType() {
        return 15;
    }

    public class NativeAdItem extends BaseNativeAd {
        public final INativeAd ad;

        public NativeAdItem(INativeAd ad) {
            this.ad = ad;
        }

        /**
         * Lets the base class reach the adapter that loaded this item.
         */
        @Override
        public NativeAdapterBase getOwner() {
            return HuaweiNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
            // The base registration runs first, then the SDK's; the two runnables report a show
            // and a click of this item to the owner.
            super.registerViewForInteraction(container, clickViews, creativeViews, logoParams);
            ad.register(container, clickViews, new Runnable() {
                @Override
                public void run() {
                    notifyShow(NativeAdItem.this);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    notifyClick(NativeAdItem.this);
                }
            });
        }
    }
}
