/*
 * Loads one express feed ad through the JadYun SDK and passes its life cycle on to the
 * NativeExpressAdapterListener. loadAd starts the SDK, builds placement params from the slot
 * config, and creates an ExpressAdItem. That item owns the JadFeed and a FrameLayout container,
 * and it is also the SDK's listener, so every feed callback lands on it. After a successful load
 * the item goes to the host in a list of one. The host then calls render, and the view the SDK
 * returns is placed in the container that getNativeExpressView hands out. On close the container
 * is detached and the dismissal is reported.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.dto.JadPlacementParams;
import com.jd.ad.sdk.feed.JadFeed;
import com.jd.ad.sdk.feed.JadFeedListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an express (feed) ad through the JD JadYun SDK (platform 14) and wraps it in an
 * ExpressAdItem. The SDK loads one ad per request.
 */
public class JadNativeExpressAdapter extends NativeExpressAdapterBase {

    public JadNativeExpressAdapter(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        // The SDK is set up with the slot's app id before any placement object is built.
        AdSdkHelper.initJadYunAds(context, slotConfig.appId);
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(slotConfig.posId)
                .setSize(slotConfig.expressWidth, slotConfig.expressHeight)
                .build();
        // The item is kept in no field here; it reaches the host only through onAdsLoaded, so a
        // failed load leaves nothing behind.
        new ExpressAdItem(params).feed.loadAd();
    }

    @Override
    public int getAdType() {
        // Platform code 14 is also the type passed in every onError report from this adapter.
        return 14;
    }

    public class ExpressAdItem extends NativeAdItemBase implements JadFeedListener {
        public final JadFeed feed;
        /**
         * The container is created before any render and stays the same view afterwards, so the
         * host can hold it early and it fills in later.
         */
        public final FrameLayout container;

        public ExpressAdItem(JadPlacementParams params) {
            this.feed = new JadFeed(getHostActivity(), params, this);
            this.container = new FrameLayout(getAdContext());
        }

        @Override
        public View getNativeExpressView() {
            return container;
        }

        @Override
        public void render() {
            // The outcome comes back through onRenderSuccess or onRenderFailure on this same item.
            feed.render();
        }

        @Override
        public void destroy() {
            // Only the feed is released; the container is not detached here.
            feed.destroy();
        }

        @Override
        public void onLoadSuccess() {
            // The list always holds exactly this one item, because each request yields a single
            // feed.
            List<NativeExpressAd> data = new ArrayList<>();
            data.add(this);
            if (listener != null) {
                listener.onAdsLoaded(JadNativeExpressAdapter.this, data);
            }
        }

        @Override
        public void onLoadFailure(int code, String message) {
            if (listener != null) {
                listener.onError(getAdType(), code, message);
            }
        }

        @Override
        public void onRenderSuccess(View view) {
            // Clearing first means a repeated render replaces the old view instead of stacking a
            // second one.
            container.removeAllViews();
            container.addView(view);
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void onRenderFailure(int code, String message) {
            // The SDK's code and message are dropped; the listener gets only the item.
            if (listener != null) {
                listener.onRenderFail(this);
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                // The container is passed as the clicked view, not the SDK's inner view.
                listener.onAdClicked(this, container);
            }
        }

        @Override
        public void onExposure() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onClose() {
            // The container is detached from whatever layout the host put it in before the
            // dismissal is reported.
            PluginUtils.removeFromParent(container);
            if (listener != null) {
                listener.onAdDismiss(this);
            }
        }
    }
}
