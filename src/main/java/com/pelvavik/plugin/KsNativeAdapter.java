/*
 * Loads native self-render ads from the Kuaishou SDK. loadAd starts the SDK with the app id and
 * app name. It requests as many ads as AdSdkUtils.getRequestCount gives for the slot, under the
 * numeric position id. Each returned KsNativeAd is wrapped in a NativeAdItem, and the whole list
 * is delivered in one call. An item becomes the SDK's interaction listener only when the host
 * calls registerViewForInteraction. From then on, clicks and shows reach notifyClick and
 * notifyShow.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native (self-render) ads through the Kuaishou SDK (platform 10) and wraps each one as a
 * fusion NativeAd.
 */
public class KsNativeAdapter extends NativeAdapterBase {

    public KsNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initKuaishouAds(context, slotConfig.appId, slotConfig.appName);
        long posId = slotConfig.getNumericPosId();
        // adNum asks KS for several ads at once; the count comes from the slot config through
        // AdSdkUtils.
        KsScene scene = new KsScene.Builder(posId).adNum(AdSdkUtils.getRequestCount(slotConfig)).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // A request error goes to the base's fail with the SDK's own code and message.
                fail(code, message);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                List<NativeAd> data = new ArrayList<>();
                // Each SDK ad gets its own item, so two returned ads become two NativeAds; an
                // empty result delivers an empty list, not a failure.
                for (KsNativeAd ad : ads) {
                    data.add(new NativeAdItem(ad));
                }
                deliver(data);
            }
        });
    }

    @Override
    public int getAdType() {
        return 10;
    }

    public class NativeAdItem extends BaseNativeAd implements KsNativeAd.AdInteractionListener {
        public final KsNativeAd ad;

        public NativeAdItem(KsNativeAd ad) {
            this.ad = ad;
        }

        @Override
        public NativeAdapterBase getOwner() {
            return KsNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            // The title is the app name KS reports, and the description is the ad's description
            // text.
            return ad.getAppName();
        }

        @Override
        public String getDesc() {
            return ad.getAdDescription();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
            // The base registers first, then KS gets the container and click views, with this item
            // as the interaction listener.
            super.registerViewForInteraction(container, clickViews, creativeViews, logoParams);
            ad.registerViewForInteraction(container, clickViews, this);
        }

        @Override
        public void onAdClicked(View view, KsNativeAd ad) {
            // Clicks and shows are forwarded through the owning adapter's notify methods.
            notifyClick(this);
        }

        @Override
        public void onAdShow(KsNativeAd ad) {
            notifyShow(this);
        }
    }
}
