/*
 * Requests express native ads from GDT for a slot and keeps each returned view, wrapped in an
 * ExpressAdItem, in items. GDT reports rendering, exposure, clicks and closing by view only, so
 * ExpressListener finds the matching item with itemOf and passes it to the adapter listener. An
 * event for a view with no item is dropped. Items render, destroy and price their views, and send
 * bidding results through BiddingUtils.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads express native ads through the GDT SDK (platform 2) and wraps each one in an ExpressAdItem.
 */
public class GdtNativeExpressAdapter extends NativeExpressAdapterBase {
    /**
     * Grows with each loaded batch and is what itemOf searches, so an item must be added here
     * before GDT reports events for its view.
     */
    public final List<ExpressAdItem> items = new ArrayList<>();

    public GdtNativeExpressAdapter(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initGdtAds(context, slotConfig.appId);
        // Sizes are in dp: the parent's width and a wrapped height unless the slot sets them.
        ADSize size = new ADSize(slotConfig.expressWidth > 0 ? (int) slotConfig.expressWidth : ADSize.FULL_WIDTH,
                slotConfig.expressHeight > 0 ? (int) slotConfig.expressHeight : ADSize.AUTO_HEIGHT);
        // The slot decides how many ads one request asks for.
        new NativeExpressAD(getAdContext(), size, slotConfig.posId, new ExpressListener()).loadAD(AdSdkUtils.getRequestCount(slotConfig));
    }

    @Override
    public int getAdType() {
        return 2;
    }

    /** The item of a GDT ad view, or null. */
    public ExpressAdItem itemOf(NativeExpressADView view) {
        // Views are matched by identity, in a linear scan over all loaded items.
        for (ExpressAdItem item : items) {
            if (item.view == view) {
                return item;
            }
        }
        return null;
    }

    public class ExpressListener implements NativeExpressAD.NativeExpressADListener {
        @Override
        public void onADLoaded(List<NativeExpressADView> views) {
            List<NativeExpressAd> data = new ArrayList<>();
            for (NativeExpressADView view : views) {
                ExpressAdItem item = new ExpressAdItem(view);
                // Items are added here before the listener learns of them, so events fired while
                // the listener handles the batch can already be matched.
                items.add(item);
                data.add(item);
            }
            if (listener != null) {
                listener.onAdsLoaded(GdtNativeExpressAdapter.this, data);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            if (listener != null) {
                listener.onError(getAdType(), error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
            // itemOf runs twice here: once to check for a match and once to pass the item on.
            if (listener != null && itemOf(view) != null) {
                listener.onRenderSuccess(itemOf(view));
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
            if (listener != null && itemOf(view) != null) {
                listener.onRenderFail(itemOf(view));
            }
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
            if (listener != null && itemOf(view) != null) {
                listener.onAdShow(itemOf(view));
            }
        }

        @Override
        public void onADClicked(NativeExpressADView view) {
            if (listener != null && itemOf(view) != null) {
                listener.onAdClicked(itemOf(view), view);
            }
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            // The view is taken off its parent even when no item matches it.
            PluginUtils.removeFromParent(view);
            if (listener != null && itemOf(view) != null) {
                listener.onAdDismiss(itemOf(view));
            }
        }
    }

    public class ExpressAdItem extends NativeAdItemBase {
        public final NativeExpressADView view;

        public ExpressAdItem(NativeExpressADView view) {
            // The item holds no listener; its events arrive through ExpressListener.
            this.view = view;
        }

        @Override
        public View getNativeExpressView() {
            return view;
        }

        @Override
        public void render() {
            view.render();
        }

        @Override
        public void destroy() {
            view.destroy();
        }

        /** Price mode 1 takes the price GDT reports. */
        @Override
        public int getEcpm() {
            // Any other price mode falls back to the base price.
            return priceSource == 1 ? view.getECPM() : super.getEcpm();
        }

        @Override
        public void sendWinNotice(int ecpm, int price) {
            // The GDT view itself is the object the bidding result is reported for.
            BiddingUtils.notifyWin(view, price, price);
        }

        @Override
        public void sendLossNotice(int reason, int winPrice) {
            BiddingUtils.notifyLoss(view, reason, winPrice);
        }
    }
}
