package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;

import com.pelvavik.fusionsdk.ads.banner.BannerAd;
import com.pelvavik.fusionsdk.ads.banner.BannerAdListener;

public class BannerAdLoader extends BaseAdProvider2<BannerAdListener, BannerAd> {
    public BannerAdLoader(Context context, BannerAdListener adListener) {
        super(context, adListener);
    }

    @Override
    public WaterfallAdLoader createAdapter(Context context, int selectMode) {
        // Each adapter gets its own callback holding selectMode as its index. Loaded and error
        // results are then routed back to the loader with that index.
        return new AdFactory(context, new BannerAdCallback(selectMode), selectMode);
    }

    public class BannerAdCallback extends BaseAdCallback implements BannerListener {
        public BannerAdCallback(int i) {
            super(i);
        }

        @Override
        public void onBannerLoaded(BannerAd bannerAd) {
            // The base handler runs first, then the loader is told which index succeeded.
            super.onBannerLoaded(bannerAd);
            BannerAdLoader.this.onAdLoaded(super.index, bannerAd);
        }

        @Override
        public void onError(int type, int code, String message) {
            BannerAdLoader.this.onAdError(super.index, type, code, message);
        }

        @Override
        public void onBannerView(View view) {
            // onBannerView is passed on as a click. This and the other forwards are skipped while
            // adListener is null.
            if (BannerAdLoader.this.adListener != null) {
                ((BannerAdListener) BannerAdLoader.this.adListener).onAdClicked(view);
            }
        }

        @Override
        public void onAdClose() {
            if (BannerAdLoader.this.adListener != null) {
                ((BannerAdListener) BannerAdLoader.this.adListener).onAdClosed();
            }
        }

        @Override
        public void onAdShow() {
            if (BannerAdLoader.this.adListener != null) {
                ((BannerAdListener) BannerAdLoader.this.adListener).onAdShow();
            }
        }
    }
}
