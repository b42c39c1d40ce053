package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native (self-render) loader: loadAd(AdCode) answers onNativeAdLoad with up to the
 * code's count of ads, or onError; then each ad's show and click.
 */
public abstract class NativeAdLoaderBase extends BaseAdLoader<NativeAdListener, NativeAdapterBase, NativeAd> {
    /** How many ads the app asked for. */
    public int count;

    /** adType: the slot type asked for (6, native). */
    public NativeAdLoaderBase(Context context, int adType, NativeAdListener listener) {
        super(context, listener, adType);
    }

    @Override
    public void loadAd(AdCode adCode) {
        AdLoadConfig config = AdSdkUtils.toSlotRequest(adCode);
        // The loader's own adType replaces whatever the AdCode conversion set.
        config.adType = adType;
        load(config);
    }

    @Override
    public void load(AdLoadConfig config) {
        // Stored first, because createLoader passes count on as the result limit.
        count = config.count;
        super.load(config);
    }

    @Override
    public WaterfallAdLoader createLoader(Context context, int loadMode) {
        // Each load mode gets its own NativeCallback, tagged with that mode.
        return new NativeAdFactory(context, count, keepListener(loadMode, new NativeCallback(loadMode)), loadMode);
    }

    @Override
    public void onListLoaded(List<NativeAd> list) {
        if (listener != null) {
            listener.onNativeAdLoad(list);
        }
    }

    /** The listener of one load mode's loader: keeps its list and passes the ads' events on. */
    public class NativeCallback extends BaseAdCallback implements NativeAdapterListener, AdListProvider {
        public List<NativeAd> ads = new ArrayList<>();

        public NativeCallback(int index) {
            super(index);
        }

        @Override
        public List getList() {
            return ads;
        }

        @Override
        public void onNativeAdLoaded(NativeAdapterBase adapter, List<NativeAd> ads) {
            // The list is stored before the adapter is reported, so getList already returns these
            // ads.
            this.ads = ads;
            super.onAdLoad(adapter);
            notifyAdLoaded(index, adapter);
        }

        @Override
        public void onError(int type, int code, String message) {
            notifyError(index, type, code, message);
        }

        @Override
        public void onAdShow(NativeAd ad) {
            // Show events go straight to the app's listener, whatever the load mode.
            if (listener != null) {
                listener.onAdShow(ad);
            }
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }
    }
}
