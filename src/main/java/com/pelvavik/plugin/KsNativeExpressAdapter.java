/*
 * Loads express feed ads from the Kuaishou SDK; these ads arrive already rendered. loadAd starts
 * the SDK and requests the number of ads the slot asks for with loadConfigFeedAd. Each returned
 * KsFeedAd is wrapped in an ExpressAdItem, and all of them go out in one onAdsLoaded. An item
 * registers as its ad's interaction listener when it is built, so clicks can arrive before any
 * render. render fetches the feed view on the spot, puts it in the item's container, and reports
 * success or failure straight away. For bidding, the price, win and loss signals go through
 * AdSdkUtils.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads express (feed) ads through the Kuaishou SDK (platform 10) and wraps each one in an
 * ExpressAdItem.
 */
public class KsNativeExpressAdapter extends NativeExpressAdapterBase {

    public KsNativeExpressAdapter(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initKuaishouAds(context, slotConfig.appId, slotConfig.appName);
        long posId = slotConfig.getNumericPosId();
        // The ad count comes from AdSdkUtils.getRequestCount for this slot, so one request may
        // yield several feed ads.
        KsScene scene = new KsScene.Builder(posId).adNum(AdSdkUtils.getRequestCount(slotConfig)).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    // A load error is reported with this adapter's type 10 and the SDK's code and
                    // message.
                    listener.onError(getAdType(), code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                List<NativeExpressAd> data = new ArrayList<>();
                // Every returned feed ad gets its own item; an empty result gives onAdsLoaded an
                // empty list.
                for (KsFeedAd ad : ads) {
                    data.add(new ExpressAdItem(ad));
                }
                if (listener != null) {
                    listener.onAdsLoaded(KsNativeExpressAdapter.this, data);
                }
            }
        });
    }

    @Override
    public int getAdType() {
        return 10;
    }

    /** A KS feed ad comes rendered: render puts its view into the ad's container. */
    public class ExpressAdItem extends NativeAdItemBase implements KsFeedAd.AdInteractionListener {
        public final KsFeedAd feedAd;
        public final FrameLayout container;

        public ExpressAdItem(KsFeedAd feedAd) {
            this.feedAd = feedAd;
            // The container exists from construction, so getNativeExpressView never returns null
            // even before render.
            this.container = new FrameLayout(getAdContext());
            // Set here rather than in render, so events reach this item from the moment it exists.
            feedAd.setAdInteractionListener(this);
        }

        @Override
        public View getNativeExpressView() {
            return container;
        }

        @Override
        public void render() {
            // The view is fetched from KS with the ad context each time render is called.
            View view = feedAd.getFeedView(getAdContext());
            // A null view counts as a render failure, and the container keeps whatever it held
            // before.
            if (view == null) {
                if (listener != null) {
                    listener.onRenderFail(this);
                }
                return;
            }
            // Clearing first means a second render swaps the view instead of adding another.
            container.removeAllViews();
            container.addView(view);
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void destroy() {
            // Only the container is emptied; no call is made on feedAd.
            container.removeAllViews();
        }

        /** Price mode 1 takes the price KS reports. */
        @Override
        public int getEcpm() {
            // With priceSource 1 the ECPM KS reports is returned; any other priceSource value uses
            // the base's figure.
            return priceSource == 1 ? feedAd.getECPM() : super.getEcpm();
        }

        @Override
        public void sendWinNotice(int ecpm, int price) {
            // The winning ecpm and price are handed to AdSdkUtils unchanged, along with the feed
            // ad.
            AdSdkUtils.setBidEcpm(feedAd, ecpm, price);
        }

        @Override
        public void sendLossNotice(int reason, int winPrice) {
            // The loss reason and winning price go to AdSdkUtils for KS's failed-exposure report.
            AdSdkUtils.reportExposureFailed(feedAd, reason, winPrice);
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                // The container is reported as the clicked view.
                listener.onAdClicked(this, container);
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onDislikeClicked() {
            // A dislike counts as a dismissal: the container is detached, then onAdDismiss is
            // sent.
            PluginUtils.removeFromParent(container);
            if (listener != null) {
                listener.onAdDismiss(this);
            }
        }
    }
}
