/*
 * Loads Baidu express ads sized from the slot config and wraps each ExpressResponse as a
 * NativeExpressAd. The adapter's listener gets the wrapped list, or an error with platform 8 and
 * Baidu's code. Each item registers itself with its response as both interaction and dislike
 * listener. It then relays clicks, exposure, render success or failure and dislike to the
 * adapter's listener. Bidding win and loss notices go to BiddingNotifier with the code 6.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads express native ads through the Baidu SDK (platform 8) and wraps each one in an
 * ExpressAdItem.
 */
public class BaiduNativeExpressAdapter extends NativeExpressAdapterBase {

    public BaiduNativeExpressAdapter(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initBaiduAds(context, slotConfig.appId);
        // The slot's express size is cast to int, which truncates, so a width of 360.7 is sent as
        // 360.
        RequestParameters parameters = new RequestParameters.Builder()
                .setWidth((int) slotConfig.expressWidth)
                .setHeight((int) slotConfig.expressHeight)
                .build();
        new BaiduNativeManager(getAdContext(), slotConfig.posId).loadExpressAd(parameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> ads) {
                List<NativeExpressAd> data = new ArrayList<>();
                for (ExpressResponse ad : ads) {
                    data.add(new ExpressAdItem(ad));
                }
                // Every listener call here is guarded, so with no listener the loaded ads and
                // errors are simply dropped.
                if (listener != null) {
                    listener.onAdsLoaded(BaiduNativeExpressAdapter.this, data);
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                if (listener != null) {
                    listener.onError(getAdType(), code, message);
                }
            }
        });
    }

    @Override
    public int getAdType() {
        return 8;
    }

    public class ExpressAdItem extends NativeAdItemBase implements ExpressResponse.ExpressInteractionListener, ExpressResponse.ExpressDislikeListener {
        public final ExpressResponse response;

        public ExpressAdItem(ExpressResponse response) {
            // Registering in the constructor ties every wrapped response's events to its own item
            // before the list reaches the listener.
            this.response = response;
            response.setInteractionListener(this);
            response.setAdDislikeListener(this);
        }

        @Override
        public View getNativeExpressView() {
            return response.getExpressAdView();
        }

        @Override
        public void render() {
            response.render();
        }

        @Override
        public void destroy() {
            response.destroy();
        }

        /** Price mode 1 takes the price Baidu reports. */
        @Override
        public int getEcpm() {
            String level = response.getECPMLevel();
            // Baidu's reported level becomes the price only when priceSource is 1 and the level is
            // non-empty. For example, "150" gives 150. Otherwise the base class's price is used.
            return priceSource == 1 && !TextUtils.isEmpty(level) ? Integer.parseInt(level) : super.getEcpm();
        }

        @Override
        public void sendWinNotice(int ecpm, int price) {
            // Sends the win to Baidu with the ad's ecpm and the price it is charged.
            BiddingNotifier.notifyBiddingSuccess(6, response, ecpm, price);
        }

        @Override
        public void sendLossNotice(int reason, int winPrice) {
            BiddingNotifier.notifyBiddingFail(6, response, reason);
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked(this, response.getExpressAdView());
            }
        }

        @Override
        public void onAdExposed() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onAdRenderFail(View view, String message, int code) {
            if (listener != null) {
                listener.onRenderFail(this);
            }
        }

        @Override
        public void onAdRenderSuccess(View view, float width, float height) {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void onDislikeItemClick(String reason) {
            // The disliked ad's view is taken off the screen before the listener hears of the
            // dismissal.
            PluginUtils.removeFromParent(response.getExpressAdView());
            if (listener != null) {
                listener.onAdDismiss(this);
            }
        }
    }
}
