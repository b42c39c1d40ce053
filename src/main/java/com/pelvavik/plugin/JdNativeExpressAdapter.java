/*
 * Loads one express feed ad through the newer-package JD SDK and passes its events to the
 * NativeExpressAdapterListener. loadAd starts the SDK, builds a JADSlot from the slot id and the
 * express size, and creates an ExpressAdItem. The item owns the JADFeed and a FrameLayout
 * container, and it listens to the feed itself. A successful load hands the host a list holding
 * just that item. The host then calls render, and the rendered view goes into the container that
 * getNativeExpressView returns. Close detaches the container before reporting dismissal.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.bl.dto.JADSlot;
import com.jd.ad.sdk.bl.feed.JADFeed;
import com.jd.ad.sdk.bl.feed.JADFeedListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an express (feed) ad through the JD SDK of the newer package (platform 19) and wraps it in an
 * ExpressAdItem. The SDK loads one ad per request.
 */
public class JdNativeExpressAdapter extends NativeExpressAdapterBase {

    public JdNativeExpressAdapter(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        // The SDK must be set up with the slot's app id before the JADSlot and JADFeed are
        // created.
        AdSdkHelper.initJdAds(context, slotConfig.appId);
        JADSlot params = new JADSlot.Builder()
                .setSlotID(slotConfig.posId)
                .setSize(slotConfig.expressWidth, slotConfig.expressHeight)
                .build();
        // No reference is kept here; the item lives on only through the SDK listener and, after a
        // successful load, the host.
        new ExpressAdItem(params).feed.loadAd();
    }

    @Override
    public int getAdType() {
        // Platform code 19 is also the type given to onError for this adapter's failures.
        return 19;
    }

    public class ExpressAdItem extends NativeAdItemBase implements JADFeedListener {
        public final JADFeed feed;
        /**
         * The container exists before rendering, so the host may attach it early and see the ad
         * appear later.
         */
        public final FrameLayout container;

        public ExpressAdItem(JADSlot params) {
            this.feed = new JADFeed(getHostActivity(), params, this);
            this.container = new FrameLayout(getAdContext());
        }

        @Override
        public View getNativeExpressView() {
            return container;
        }

        @Override
        public void render() {
            // The outcome arrives later through onRenderSuccess or onRenderFailure on this item.
            feed.render();
        }

        @Override
        public void destroy() {
            // Only the feed is released; the container stays wherever the host attached it.
            feed.destroy();
        }

        @Override
        public void onLoadSuccess() {
            // The list always has exactly one entry, this item, because each request yields one
            // feed.
            List<NativeExpressAd> data = new ArrayList<>();
            data.add(this);
            if (listener != null) {
                listener.onAdsLoaded(JdNativeExpressAdapter.this, data);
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
            // Old content is removed first, so rendering again swaps the view instead of adding a
            // second one.
            container.removeAllViews();
            container.addView(view);
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void onRenderFailure(int code, String message) {
            // The failure's code and message are not passed on; only the item is.
            if (listener != null) {
                listener.onRenderFail(this);
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                // The container, not the SDK's view, is reported as the clicked view.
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
            // The container is detached from its parent layout first, then the dismissal goes out.
            PluginUtils.removeFromParent(container);
            if (listener != null) {
                listener.onAdDismiss(this);
            }
        }
    }
}
