/*
 * Requests express 2.0 ads from GDT for a slot, sized by the slot's express width and height and
 * muted as given. Each returned ad is wrapped in an ExpressAdItem, and the whole batch goes to the
 * listener in one call. Each item registers itself as its ad's event listener, so the ad's clicks,
 * exposure, rendering and closing come back through it. The item also renders, destroys and prices
 * its ad.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads express ads of the 2.0 template (native slots of form type 2) through the GDT SDK and
 * wraps each one in an ExpressAdItem.
 */
public class GdtExpressAd2Adapter extends NativeExpressAdapterBase {
    /** Whether the ads' videos start muted. */
    public final boolean autoPlayMuted;

    /**
     * No touch tracker is passed to the base for this template.
     */
    public GdtExpressAd2Adapter(Activity activity, AdSlotConfig config, NativeExpressAdapterListener listener, boolean autoPlayMuted) {
        super(activity, config, null, listener);
        this.autoPlayMuted = autoPlayMuted;
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initGdtAds(context, slotConfig.appId);
        NativeExpressAD2 ad = new NativeExpressAD2(getAdContext(), slotConfig.posId, new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> ads) {
                // An empty answer still reaches the listener, as an empty list.
                List<NativeExpressAd> data = new ArrayList<>();
                for (NativeExpressADData2 item : ads) {
                    data.add(new ExpressAdItem(item));
                }
                if (listener != null) {
                    listener.onAdsLoaded(GdtExpressAd2Adapter.this, data);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                if (listener != null) {
                    listener.onError(getAdType(), error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
        // The float sizes are truncated; for example, 320.9 by 180.5 becomes 320 by 180.
        ad.setAdSize((int) slotConfig.expressWidth, (int) slotConfig.expressHeight);
        ad.setAutoPlayMuted(autoPlayMuted);
        // The slot decides how many ads one request asks for.
        ad.loadAd(AdSdkUtils.getRequestCount(slotConfig));
    }

    @Override
    public int getAdType() {
        return 2;
    }

    public class ExpressAdItem extends NativeAdItemBase implements NativeExpressADData2.AdEventListener {
        public final NativeExpressADData2 data;

        public ExpressAdItem(NativeExpressADData2 data) {
            this.data = data;
            // Registering here makes this item the receiver of its ad's events from the moment the
            // item exists.
            data.setAdEventListener(this);
        }

        @Override
        public View getNativeExpressView() {
            return data.getAdView();
        }

        @Override
        public void render() {
            data.render();
        }

        @Override
        public void destroy() {
            data.destroy();
        }

        /** Price mode 1 takes the price GDT reports. */
        @Override
        public int getEcpm() {
            // Any other price mode uses the base price.
            return priceSource == 1 ? data.getECPM() : super.getEcpm();
        }

        @Override
        public void sendWinNotice(int ecpm, int price) {
            // Bidding results go to GDT through BiddingUtils.
            BiddingUtils.notifyWin(data, price, price);
        }

        @Override
        public void sendLossNotice(int reason, int winPrice) {
            BiddingUtils.notifyLoss(data, reason, winPrice);
        }

        @Override
        public void onClick() {
            if (listener != null) {
                // The listener gets the GDT view along with the item.
                listener.onAdClicked(this, data.getAdView());
            }
        }

        @Override
        public void onExposed() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onRenderSuccess() {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void onRenderFail() {
            if (listener != null) {
                listener.onRenderFail(this);
            }
        }

        @Override
        public void onAdClosed() {
            // The view leaves its parent before the listener hears of the dismissal, so the
            // listener finds it already detached.
            PluginUtils.removeFromParent(data.getAdView());
            if (listener != null) {
                listener.onAdDismiss(this);
            }
        }
    }
}
