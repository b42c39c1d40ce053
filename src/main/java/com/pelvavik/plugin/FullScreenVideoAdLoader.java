/*
 * Connects the app's FullScreenVideoAdListener to the slot-loading base. Each load mode gets a
 * FullScreenAdLoader whose FullScreenVideoCallback is tagged with that mode. The callback passes
 * loads and errors to the base and forwards playback events straight to the app listener.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;

/**
 * The app's full-screen video loader: loadAd(AdCode) answers onFullScreenVideoAdLoad, or onError.
 */
public class FullScreenVideoAdLoader extends SlotAdLoaderBase<FullScreenVideoAdListener, FullScreenVideoAd> {
    public FullScreenVideoAdLoader(Context context, FullScreenVideoAdListener listener) {
        super(context, listener);
    }

    @Override
    public WaterfallAdLoader createLoader(Context context, int loadMode) {
        // The load mode serves both as the loader's mode and as the callback's index, so results
        // reach the base under that mode.
        return new FullScreenAdLoader(context, new FullScreenVideoCallback(loadMode), loadMode);
    }

    @Override
    public void onAdObjectLoaded(Object ad) {
        // The object is cast, so only FullScreenVideoAd instances may arrive here.
        if (listener != null) {
            listener.onFullScreenVideoAdLoad((FullScreenVideoAd) ad);
        }
    }

    @Override
    public int getAdType() {
        return 8;
    }

    public class FullScreenVideoCallback extends BaseAdCallback implements FullScreenCallback {
        public FullScreenVideoCallback(int index) {
            super(index);
        }

        @Override
        public void onAdLoaded(FullScreenVideoAd ad) {
            // The base callback sees the ad before the loader is told about this index.
            super.onAdLoad(ad);
            notifyAdLoaded(index, ad);
        }

        @Override
        public void onError(int type, int code, String message) {
            notifyLoadError(index, type, code, message);
        }

        @Override
        public void onAdShow() {
            // Playback events skip the base and go to the app listener; they are dropped when the
            // listener is null.
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdSkipped() {
            if (listener != null) {
                listener.onAdSkipped();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        /**
         * Caching is not passed on to the app.
         */
        @Override
        public void onFullScreenVideoCached() {
        }
    }
}
