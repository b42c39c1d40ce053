/*
 * Loads native ads through the Klevin SDK and adapts each one to the plugin's NativeAd interface.
 * loadAd initialises the SDK and requests the count AdSdkUtils.getRequestCount gives for the
 * slot's numeric position ID; AdLoadListener then wraps each returned ad in a
 * KlevinNativeAdWrapper before passing the list on. The wrapper reads creative data from the
 * Klevin ad, forwards show, click and error events, and turns download callbacks into a progress
 * value and status codes. Video events reach the caller through NativeVideoListenerAdapter, which
 * is attached only during registerViewForInteraction.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.tencent.klevin.ads.ad.NativeImage;

import java.util.ArrayList;
import java.util.List;

public class KlevinNativeAdapter extends NativeAdapterBase {

    public KlevinNativeAdapter(Context context, AdSlotConfig slotConfig, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, slotConfig, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initKlevinAds(context, slotConfig.appId);
        NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
        // Long.parseLong throws NumberFormatException when posId is not a decimal number, and that
        // escapes loadAd before any request is made.
        builder.setAdCount(AdSdkUtils.getRequestCount(slotConfig)).setPosId(Long.parseLong(slotConfig.posId));

        NativeAdRequest request = builder.build();
        NativeAd.load(request, new AdLoadListener());
    }

    /**
     * Turns the SDK's load result into a list of wrapped ads, or into an error for the adapter's
     * listener.
     */
    public class AdLoadListener implements NativeAd.NativeAdLoadListener {
        @Override
        public void onAdLoaded(Object ads) {
            // A null or empty result is reported as error -1003005001. Null entries are skipped,
            // so the listener may get fewer ads than were asked for, or none at all.
            if (ads != null && !((List) ads).isEmpty()) {
                List<NativeAd> klevinAds = (List)ads;
                List<com.pelvavik.fusionsdk.ads.nativ.NativeAd> wrapped = new ArrayList<>();
                for (NativeAd nativeAd: klevinAds) {
                    if (nativeAd != null) {
                        wrapped.add(new KlevinNativeAdWrapper(nativeAd));
                    }
                }
                if (listener != null) {
                    listener.onNativeAdLoaded(KlevinNativeAdapter.this, wrapped);
                }
                return;
            }
            if (listener != null) {
                listener.onError(17, -1003005001, "ads is empty");
            }
        }

        @Override
        public void onAdLoadError(int errorCode, String message) {
            if (listener != null) {
                listener.onError(17, errorCode, message);
            }
        }
    }
    @Override
    public int getAdType() {
        return 17;
    }

    public class KlevinNativeAdWrapper extends BaseNativeAd implements com.pelvavik.fusionsdk.ads.nativ.NativeAd,
            NativeAd.AdInteractionListener, AppDownloadListener {

        public final com.tencent.klevin.ads.ad.NativeAd nativeAd;
        /**
         * Set by setNativeVideoListener; while it is null no video listener is attached to the
         * Klevin ad.
         */
        public NativeVideoListenerAdapter videoListener;

        public KlevinNativeAdWrapper(NativeAd nativeAd) {
            // Every getter and destroy read from this Klevin ad.
            this.nativeAd = nativeAd;
        }

        @Override
        public NativeAdapterBase getOwner() {
            return KlevinNativeAdapter.this;
        }

        public void destroy() {
            nativeAd.destroy();
        }

        public void resume() {
        }

        public String getIcpNumber() {
            return null;
        }

        public int getCreativeType() {
            // Media mode 1002 maps straight to creative type 4; any other mode is OR-ed with
            // 0x11000000 before lookup, so mode 3 is passed as 0x11000003.
            if (nativeAd.getMediaMode() == 1002) {
                return 4;
            }
            return AdSdkUtils.mapSourceType(nativeAd.getMediaMode() | 0x11000000);
        }

        @Override
        public String getDesc() {
            return nativeAd.getDescription();
        }

        public String getHtmlSnippet() {
            return null;
        }

        /**
         * Width and height come from the slot configuration, not from the loaded creative.
         */
        public int getHeight() {
            return slotConfig.imageHeight;
        }

        public String getIconUrl() {
            return nativeAd.getIcon();
        }

        public int getInteractionType() {
            return 0;
        }

        @Override
        public String getImageUrl() {
            String source = null;
            try {
                List<String> imageUrls = getImageUrls();
                if (imageUrls != null && imageUrls.size() > 0) {
                    source = imageUrls.get(0);
                }
            } catch (Exception ignored) {

            }
            // Uses the first image URL, or null if there is none or the SDK throws. In either case
            // the value passes through resolveUrl with imageBase.
            return resolveUrl(imageBase, source);
        }

        @Override
        public List<String> getImageUrls() {
            // Null images are skipped and an SDK exception keeps the URLs collected so far; the
            // list then goes through resolveUrls with imageBase.
            List<String> urls = new ArrayList<>();
            try {
                List<NativeImage> imageList = nativeAd.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    for (NativeImage image: imageList) {
                        if (image != null) {
                            urls.add(image.getImageUrl());
                        }
                    }
                }
            } catch (Exception ignored) {

            }
            return resolveUrls(imageBase, urls);
        }

        public String getTitle() {
            return nativeAd.getTitle();
        }

        /**
         * Derived from the slot configuration, so it is the same for every ad from this adapter.
         */
        public UnionType getUnionType() {
            return AdSdkUtils.getUnionType(slotConfig);
        }

        public View getVideoView() {
            // Only media mode 1002 yields a view; other modes return null. Video options are
            // applied before the view is fetched, and an autoplay policy other than 0, 1 or 2
            // leaves the SDK's setting unchanged.
            if (nativeAd.getMediaMode() == 1002) {
                if (videoOption != null) {
                    boolean mute = videoOption.isAutoPlayMuted();
                    nativeAd.setMute(mute);
                    int autoPlayPolicy = videoOption.getAutoPlayPolicy();
                    switch (autoPlayPolicy) {
                        case 0:
                            nativeAd.setAutoPlayPolicy(0);
                            break;
                        case 1:
                            nativeAd.setAutoPlayPolicy(1);
                            break;
                        case 2:
                            nativeAd.setAutoPlayPolicy(2);
                            break;
                    }
                }
                return nativeAd.getAdView();
            } else {
                return null;
            }
        }

        @Override
        public void setNativeVideoListener(final com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener listener) {
            // Only stores the adapter; it takes effect in registerViewForInteraction, so it must
            // be called before that to receive video events.
            videoListener = new NativeVideoListenerAdapter(listener);
        }

        public int getWidth() {
            return slotConfig.imageWidth;
        }

        @Override
        public int getSourceType() {
            return sourceType;
        }

        @Override
        public int getAdType() {
            return 17;
        }

        @Override
        public void registerViewForInteraction(final ViewGroup view, final List<View> clickViews, final List<View> creativeViews, final FrameLayout.LayoutParams logoParams) {
            // The base registration always runs, but the Klevin registration, the video listener
            // and the download listener are attached only when an Activity can be resolved from
            // the view.
            super.registerViewForInteraction(view, clickViews, creativeViews, logoParams);
            Activity activity = resolveActivity(view);
            if (activity != null) {
                nativeAd.registerAdInteractionViews(activity, view, clickViews, this);
                if (videoListener != null) {
                    nativeAd.setVideoAdListener(videoListener);
                }
                nativeAd.setDownloadListener(this);
            }
        }

        @Override
        public void onAdShow(NativeAd ad) {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onAdClick(NativeAd ad, View view) {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        }

        @Override
        public void onAdError(NativeAd ad, int code, String error) {
            if (listener != null) {
                listener.onError(17, code, error);
            }
        }

        @Override
        public void onDetailClick(NativeAd ad, View view) {

        }

        @Override
        public void onIdle() {
            // Download callbacks keep progress in 0..100 and report status through setStatus:
            // start and active share code 4, paused is 32, failed 16, finished 8, installed 1 and
            // idle 0.
            setStatus(0);
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // Percentage of bytes received, e.g. 500 of 2000 bytes gives 500*100/2000 = 25; a
            // total of 0 or less gives 0 instead of dividing by zero, and a negative result keeps
            // the previous progress.
            int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
            if (progress >= 0) {
                KlevinNativeAdWrapper.this.progress = progress;
            }
            setStatus(4);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            setStatus(32);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            // A failed download sets progress back to 0.
            progress = 0;
            setStatus(16);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // The install listener hears of the finished file before progress and status move to
            // their final values.
            if (installListener != null) {
                installListener.onDownloadFinished(totalBytes, fileName, appName);
            }
            progress = 100;
            setStatus(8);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (installListener != null) {
                installListener.onInstalled(fileName, appName);
            }
            setStatus(1);
        }

        @Override
        public void onDownloadStart(long totalBytes, String fileName, String appName) {
            progress = 0;
            setStatus(4);
        }
    }

    public class NativeVideoListenerAdapter implements NativeAd.VideoAdListener {

        public final com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener listener;

        public NativeVideoListenerAdapter(com.pelvavik.fusionsdk.ads.nativ.NativeAd.NativeVideoListener videoListener) {
            this.listener = videoListener;
        }

        @Override
        public void onVideoLoad(NativeAd ad) {
            if (listener != null) {
                listener.onVideoLoad();
            }
        }

        @Override
        public void onVideoError(int what, int extra) {
            if (listener != null) {
                // Type 17 and what are passed as they are; extra becomes the message string.
                listener.onVideoError(17, what, String.valueOf(extra));
            }
        }

        @Override
        public void onVideoCached(NativeAd ad) {
            //媒体文件缓存完成
        }

        @Override
        public void onProgressUpdate(long current, long duration) {

        }

        @Override
        public void onVideoStartPlay(NativeAd ad) {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        @Override
        public void onVideoPaused(NativeAd ad) {
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(NativeAd ad) {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }
    }
}
