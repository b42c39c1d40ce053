/*
 * Initialises the mediation SDK with the slot's app id and name, then asks GMUnifiedNativeAd for
 * native ads at the slot's image size. Each loaded GMNativeAd is wrapped in a NativeAdItem, which
 * registers itself as that ad's listener and turns its show and click callbacks into the adapter's
 * notifyShow and notifyClick. The whole wrapped list goes to deliver. A load failure goes to fail
 * with the SDK's code and message.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native (self-render) ads through the GroMore SDK (platform 18 when the Pangle SDK offers
 * no mediation) and wraps each one as a fusion NativeAd.
 */
public class MsdkNativeAdapter extends NativeAdapterBase {

    public MsdkNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initMediationSdk(context, slotConfig.appId, slotConfig.appName);
        // The count comes from AdSdkUtils.getRequestCount, so a single onAdLoaded may carry
        // several ads.
        GMAdSlotNative slot = new GMAdSlotNative.Builder()
                .setImageAdSize(slotConfig.imageWidth, slotConfig.imageHeight)
                .setAdCount(AdSdkUtils.getRequestCount(slotConfig))
                .build();
        new GMUnifiedNativeAd(getActivityContext(), slotConfig.posId).loadAd(slot, new GMUnifiedNativeAd.LoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                List<NativeAd> data = new ArrayList<>();
                for (GMNativeAd ad : ads) {
                    // Wrapping keeps the SDK's order, so the delivered list matches the loaded one
                    // item for item.
                    data.add(new NativeAdItem(ad));
                }
                deliver(data);
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                fail(error.code, error.message);
            }
        });
    }

    @Override
    public int getAdType() {
        return 18;
    }

    public class NativeAdItem extends BaseNativeAd implements GMNativeAd.ExpressAdListener {
        public final GMNativeAd ad;

        public NativeAdItem(GMNativeAd ad) {
            this.ad = ad;
            // Registering here routes this ad's click and show callbacks to this item, which
            // passes itself to notifyClick and notifyShow.
            ad.setNativeAdListener(this);
        }

        @Override
        public NativeAdapterBase getOwner() {
            return MsdkNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
            super.registerViewForInteraction(container, clickViews, creativeViews, logoParams);
            // The base class registers first; then the SDK ad binds the same views, using the
            // activity resolved from the container.
            ad.registerView(resolveActivity(container), container, clickViews, creativeViews);
        }

        @Override
        public void onAdClick() {
            notifyClick(this);
        }

        @Override
        public void onAdShow() {
            notifyShow(this);
        }

        /**
         * Render callbacks come with the express listener interface but are not passed on for
         * these ads.
         */
        @Override
        public void onRenderFail(View view, String message, int code) {
        }

        @Override
        public void onRenderSuccess(float width, float height) {
        }

        @Override
        public void destroy() {
            // The SDK ad is destroyed before the base item's own cleanup runs.
            ad.destroy();
            super.destroy();
        }
    }
}
