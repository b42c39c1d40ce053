/*
 * Loads banner ads through the slot-based loader base: createLoader builds a BannerAdFactory for
 * each select mode, and its BannerAdCallback passes results back. Loads and errors go to
 * notifyAdLoaded or notifyLoadError with the callback's index, while click, close and show events
 * go straight to the BannerAdListener when one is set. A loaded object reaches the listener
 * through onAdObjectLoaded, cast to BannerAd.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;

import com.pelvavik.fusionsdk.ads.banner.BannerAd;
import com.pelvavik.fusionsdk.ads.banner.BannerAdListener;

public class BannerAdLoader extends SlotAdLoaderBase<BannerAdListener, BannerAd> {
    public BannerAdLoader(Context context, BannerAdListener adListener) {
        super(context, adListener);
    }

    @Override
    public WaterfallAdLoader createLoader(Context context, int selectMode) {
        // selectMode is both the factory's mode and the callback's index, so results are reported
        // against that mode.
        return new BannerAdFactory(context, new BannerAdCallback(selectMode), selectMode);
    }

    @Override
    public void onAdObjectLoaded(Object ad) {
        if (listener != null) {
            listener.onBannerAdLoad((BannerAd) ad);
        }
    }

    @Override
    public int getAdType() {
        return 1;
    }

    public class BannerAdCallback extends BaseAdCallback implements BannerListener {
        public BannerAdCallback(int index) {
            super(index);
        }

        @Override
        public void onBannerLoaded(BannerAd bannerAd) {
            // The base callback handles the load first, then the outer loader is told, using this
            // callback's index.
            super.onAdLoad(bannerAd);
            BannerAdLoader.this.notifyAdLoaded(super.index, bannerAd);
        }

        @Override
        public void onError(int type, int code, String message) {
            BannerAdLoader.this.notifyLoadError(super.index, type, code, message);
        }

        @Override
        public void onBannerView(View view) {
            if (BannerAdLoader.this.listener != null) {
                // A banner view event is passed on as onAdClicked with that view.
                BannerAdLoader.this.listener.onAdClicked(view);
            }
        }

        @Override
        public void onAdClose() {
            if (BannerAdLoader.this.listener != null) {
                BannerAdLoader.this.listener.onAdClosed();
            }
        }

        @Override
        public void onAdShow() {
            if (BannerAdLoader.this.listener != null) {
                BannerAdLoader.this.listener.onAdShow();
            }
        }
    }
}
