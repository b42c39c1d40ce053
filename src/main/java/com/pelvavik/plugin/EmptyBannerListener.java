package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.banner.BannerAd;

/**
     * 空实现的 BannerListener
     */
    public class EmptyBannerListener implements BannerListener {

        /**
         * Every callback is empty, so this can stand in wherever a BannerListener must not be
         * null.
         */
        @Override
        public void onAdShow() {

        }

        @Override
        public void onError(int platform, int code, String msg) {

        }

        @Override
        public void onBannerView(View view) {

        }


        @Override
        public void onBannerLoaded(BannerAd ad) {

        }

        @Override
        public void onAdClose() {

        }
    }
