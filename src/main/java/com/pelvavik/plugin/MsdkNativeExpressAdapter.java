/*
 * Initialises the mediation SDK, then requests the slot's count of ads from GMUnifiedNativeAd,
 * using the express width and height as the image size. Each ad is wrapped in an ExpressAdItem.
 * The item listens to its own ad for show, click, render and dislike events and forwards each to
 * the adapter's listener, passing itself as the ad. Loaded lists and load errors go straight to
 * that listener and are dropped when it is null. The app renders each item with render() and takes
 * its view from getNativeExpressView.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads express native ads through the GroMore SDK (platform 18 when the Pangle SDK offers no
 * mediation) and wraps each one in an ExpressAdItem.
 */
public class MsdkNativeExpressAdapter extends NativeExpressAdapterBase {

    public MsdkNativeExpressAdapter(Activity activity, AdSlotConfig config, TouchTracker touchTracker, NativeExpressAdapterListener listener) {
        super(activity, config, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initMediationSdk(context, slotConfig.appId, slotConfig.appName);
        GMAdSlotNative slot = new GMAdSlotNative.Builder()
                .setImageAdSize((int) slotConfig.expressWidth, (int) slotConfig.expressHeight)
                .setAdCount(AdSdkUtils.getRequestCount(slotConfig))
                .build();
        new GMUnifiedNativeAd(getAdContext(), slotConfig.posId).loadAd(slot, new GMUnifiedNativeAd.LoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                List<NativeExpressAd> data = new ArrayList<>();
                for (GMNativeAd ad : ads) {
                    data.add(new ExpressAdItem(ad));
                }
                if (listener != null) {
                    listener.onAdsLoaded(MsdkNativeExpressAdapter.this, data);
                }
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                if (listener != null) {
                    listener.onError(getAdType(), error.code, error.message);
                }
            }
        });
    }

    @Override
    public int getAdType() {
        return 18;
    }

    public class ExpressAdItem extends NativeAdItemBase implements GMNativeAd.ExpressAdListener, GMNativeAd.DislikeCallback {
        public final GMNativeAd nativeAd;

        public ExpressAdItem(GMNativeAd nativeAd) {
            this.nativeAd = nativeAd;
            nativeAd.setNativeAdListener(this);
            // The dislike dialog is bound to the host activity; a choice made in it arrives in
            // onSelected.
            nativeAd.setDislikeCallback(getHostActivity(), this);
        }

        @Override
        public View getNativeExpressView() {
            return nativeAd.getExpressView();
        }

        @Override
        public void render() {
            nativeAd.render();
        }

        @Override
        public void destroy() {
            nativeAd.destroy();
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked(this, nativeAd.getExpressView());
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            if (listener != null) {
                listener.onRenderFail(this);
            }
        }

        @Override
        public void onRenderSuccess(float width, float height) {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void onSelected(int position, String value) {
            // On a dislike choice the express view is taken out of its parent before the app hears
            // onAdDismiss, so the ad leaves the screen whatever the app does.
            PluginUtils.removeFromParent(nativeAd.getExpressView());
            if (listener != null) {
                listener.onAdDismiss(this);
            }
        }

        /**
         * Closing the dislike dialog without a choice leaves the ad where it is.
         */
        @Override
        public void onCancel() {
        }
    }
}
