/*
 * Loads native ads through NativeUnifiedAD and adapts each returned NativeUnifiedADData to the
 * plugin's NativeAd interface. loadAd initializes the SDK for the slot's app id and then requests
 * a batch. NativeLoadListener turns the batch into NativeAdImpl objects for the adapter's
 * listener, or forwards an error. Each NativeAdImpl with non-null data registers itself for that
 * data's events, so exposure, click, error and status changes come back through the listener and
 * the status listener. For video ads, getVideoView creates a MediaView that
 * registerViewForInteraction later binds, and NativeVideoListenerAdapter relays playback events.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.model.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Native ad provider backed by NativeUnifiedAD. Every ad in a load batch is wrapped as a
 * NativeAdImpl and reported through listener, which is assumed to be a NativeAdapterListener.
 */
public class GdtNativeAdapter extends NativeAdapterBase {
    public GdtNativeAdapter(Context context, AdSlotConfig config, TouchTracker touchTracker, NativeAdapterListener listener) {
        super(context, config, touchTracker, listener);
    }

    @Override
    public void loadAd() {
        // context is read under this object's lock, and read again after initialization, so the ad
        // object is built with whatever value is current at that point.
        Context ctx;
        synchronized (this) {
            ctx = context;
        }
        // Initialization for the slot's app id runs before the NativeUnifiedAD is created.
        AdSdkHelper.initGdtAds(ctx, slotConfig.appId);
        synchronized (this) {
            ctx = context;
        }
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(ctx, slotConfig.posId, new NativeLoadListener());
        // The count comes from AdSdkUtils.getRequestCount for this slot, and the results arrive in
        // NativeLoadListener.
        nativeUnifiedAD.loadData(AdSdkUtils.getRequestCount(slotConfig));
    }

    @Override
    public int getAdType() {
        // The same type 2 is passed with every error this adapter, its ads and its video relay
        // report.
        return 2;
    }

    /**
     * Reads the adapter's listener field each time a callback arrives, so a null listener drops
     * both results and errors.
     */
    public class NativeLoadListener implements NativeADUnifiedListener {

        @Override
        public void onADLoaded(List<NativeUnifiedADData> adDataList) {
            // An empty batch is reported with error code -1003004001 so callers never get
            // onNativeAdLoaded with zero ads.
            if (adDataList == null || adDataList.isEmpty()) {
                if (listener != null) {
                    listener.onError(2, -1003004001, "ads is empty");
                }
                return;
            }
            // Each data item becomes one wrapper, in the order the SDK returned it, and each
            // wrapper's constructor registers it for that item's events.
            ArrayList<NativeAd> adList = new ArrayList<>();
            for (NativeUnifiedADData adData : adDataList) {
                adList.add(new NativeAdImpl(adData));
            }
            if (listener != null) {
                // The adapter itself is passed as the owner, the same object NativeAdImpl.getOwner
                // returns.
                listener.onNativeAdLoaded(GdtNativeAdapter.this, adList);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            if (listener != null) {
                // The SDK's code and message are forwarded unchanged.
                listener.onError(2, error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    /**
     * Wraps one NativeUnifiedADData. Its getters read from the data or its app info, playback and
     * download calls go straight to the data, and the NativeADEventListener callbacks are relayed
     * to the adapter's listener.
     */
    public class NativeAdImpl extends BaseNativeAd implements NativeAd, NativeADEventListener {
        public final NativeUnifiedADData adData;
        /**
         * Held weakly so the MediaView can be collected once nothing else holds it, after which
         * getVideoView builds a new one.
         */
        public WeakReference<View> videoViewRef;
        /**
         * Set by setNativeVideoListener and passed to bindMediaView. It has to be set before
         * registerViewForInteraction for playback events to be relayed.
         */
        public NativeVideoListenerAdapter videoListener;
        /**
         * Stays null when the app info can't be read, and then each app getter returns null, or 0
         * for the package size.
         */
        public NativeUnifiedADAppMiitInfo appMiitInfo;

        public NativeAdImpl(NativeUnifiedADData adData) {
            this.adData = adData;
            if (adData != null) {
                adData.setNativeAdEventListener(this);
            }
            try {
                // A Throwable here leaves appMiitInfo null instead of failing construction.
                appMiitInfo = adData.getAppMiitInfo();
            } catch (Throwable th) {
                // do nothing
            }
            AdSdkUtils.setDownloadConfirmListener(this.adData, this);
        }

        @Override
        public int getCreativeType() {
            // The pattern type is OR-ed with 0x2000000 before mapping. For example, pattern type 2
            // becomes 0x2000002, and AdSdkUtils.mapSourceType maps that value.
            return AdSdkUtils.mapSourceType(adData.getAdPatternType() | 0x2000000);
        }

        @Override
        public long getAppPackageSize() {
            return appMiitInfo != null ? appMiitInfo.getPackageSizeBytes() : 0;
        }

        @Override
        public String getAppName() {
            return appMiitInfo != null ? appMiitInfo.getAppName() : null;
        }

        @Override
        public String getDeveloperName() {
            return appMiitInfo != null ? appMiitInfo.getAuthorName() : null;
        }

        @Override
        public String getAppVersion() {
            return appMiitInfo != null ? appMiitInfo.getVersionName() : null;
        }

        @Override
        public String getPermissionsUrl() {
            return appMiitInfo != null ? appMiitInfo.getPermissionsUrl() : null;
        }

        @Override
        public String getPrivacyUrl() {
            return appMiitInfo != null ? appMiitInfo.getPrivacyAgreement() : null;
        }

        @Override
        public String getButtonText() {
            // A Throwable from the SDK call gives null here, as in getIcpNumber and
            // getDescriptionUrl.
            try {
                return adData.getButtonText();
            } catch (Throwable th) {
                // do nothing
            }
            return null;
        }

        @Override
        public String getIcpNumber() {
            try {
                return appMiitInfo != null ? appMiitInfo.getIcpNumber() : null;
            } catch (Throwable th) {
                // do nothing
            }
            return null;
        }

        /**
         * Failures from the data's resume are swallowed.
         */
        public void resume() {
            try {
                adData.resume();
            } catch (Throwable th) {
                // do nothing
            }
        }

        @Override
        public String getDescriptionUrl() {
            try {
                return appMiitInfo != null ? appMiitInfo.getDescriptionUrl() : null;
            } catch (Throwable th) {
                // do nothing
            }
            return null;
        }

        @Override
        public int getProgress() {
            return adData.getProgress();
        }

        @Override
        public NativeAdapterBase getOwner() {
            // Lets callers reach the adapter that loaded this ad.
            return GdtNativeAdapter.this;
        }

        @Override
        public void sendWinNotice(double ecpm, double price) {
            // The win notice: the price and the price charged, truncated to int (10.9 becomes 10).
            BiddingUtils.notifyWin(adData, (int) ecpm, (int) price);
        }

        @Override
        public void sendLossNotice(int reason, int winPrice) {
            // The loss notice: the reason and the winning price, passed unchanged.
            BiddingUtils.notifyLoss(adData, reason, winPrice);
        }

        @Override
        public String getTitle() {
            return adData.getTitle();
        }

        @Override
        public String getDesc() {
            return adData.getDesc();
        }

        @Override
        public String getIconUrl() {
            return adData.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            String imgUrl = adData.getImgUrl();
            // The SDK's image URL is passed through the adapter's resolveUrl together with
            // imageBase, and getImageUrls does the same for the whole list.
            return GdtNativeAdapter.this.resolveUrl(imageBase, imgUrl);
        }

        @Override
        public List<String> getImageUrls() {
            List<String> imgUrls = adData.getImgList();
            return GdtNativeAdapter.this.resolveUrls(imageBase, imgUrls);
        }

        @Override
        public int getWidth() {
            return adData.getPictureWidth();
        }

        @Override
        public int getHeight() {
            return adData.getPictureHeight();
        }

        public UnionType getUnionType() {
            // Derived from the slot config, not from the ad data.
            return AdSdkUtils.getUnionType(slotConfig);
        }

        @Override
        public int getInteractionType() {
            // Gives 0 without data, 2 when isAppAd is true, and 1 otherwise.
            if (adData == null) {
                return 0;
            }
            return adData.isAppAd() ? 2 : 1;
        }

        @Override
        public double getEcpm() {
            return adData.getECPM();
        }

        @Override
        public int getPriority() {
            // The priority is this wrapper's index field, not a value from the SDK.
            return index;
        }

        @Override
        public String getAdLogoUrl() {
            // No logo URL is offered; getAdLogo supplies a Bitmap from AdLogoLoader instead.
            return null;
        }

        @Override
        public Bitmap getAdLogo() {
            return AdLogoLoader.loadLogo(slotConfig);
        }

        @Override
        public int getAdType() {
            return 2;
        }

        @Override
        public int getDownloadStatus() {
            return adData.getAppStatus();
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            try {
                // If the SDK call throws, the extraInfo field is returned instead.
                return adData.getExtraInfo();
            } catch (Throwable th) {
                // do nothing
            }
            return super.extraInfo;
        }

        @Override
        public int getDuration() {
            return adData.getVideoDuration();
        }

        @Override
        public int getVideoWidth() {
            // A picture width of 0 or less falls back to the slot's configured size. For example,
            // a width of 0 with imageWidth 640 gives 640, and getVideoHeight works the same way.
            int width = adData.getPictureWidth();
            if (width <= 0) {
                width = slotConfig.imageWidth;
            }
            return width;
        }

        @Override
        public int getVideoHeight() {
            int height = adData.getPictureHeight();
            if (height <= 0) {
                height = slotConfig.imageHeight;
            }
            return height;
        }

        @Override
        public View getVideoView() {
            try {
                int patternType = adData.getAdPatternType();
                // only video ads (pattern type 2) get a MediaView
                if (patternType != 2) {
                    return null;
                }
                // A MediaView still reachable through the weak reference is reused, so repeated
                // calls return the same view.
                View videoView = null;
                if (videoViewRef != null && videoViewRef.get() != null) {
                    videoView = videoViewRef.get();
                }
                if (videoView != null) {
                    return videoView;
                }
                // With no activity context, no view is made and null is returned.
                Context ctx = GdtNativeAdapter.this.getActivityContext();
                if (ctx == null) {
                    return null;
                }
                MediaView mediaView = new MediaView(ctx);
                // Cached so registerViewForInteraction can find and bind this same view.
                videoViewRef = new WeakReference<>(mediaView);
                return mediaView;
            } catch (Throwable th) {
                // do nothing
            }
            return null;
        }

        @Override
        public void pauseVideo() {
            adData.pauseVideo();
        }

        @Override
        public void resumeVideo() {
            adData.resumeVideo();
        }

        @Override
        public void startVideo() {
            // The handler is created on first use on the main looper, and destroy removes its
            // pending callbacks.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The start runs 150 ms later on the main thread, and a destroy before then removes
            // it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adData.startVideo();
                }
            }, 150);
        }

        @Override
        public void stopVideo() {
            adData.stopVideo();
        }

        @Override
        public void setNativeVideoListener(NativeVideoListener listener) {
            // Replaces any earlier relay. Only the relay present when registerViewForInteraction
            // runs is bound.
            videoListener = new NativeVideoListenerAdapter(listener);
        }

        @Override
        public void setNativeStatusChangeListener(NativeStatusChangeListener listener) {
            // This listener receives onADStatusChanged from the data.
            statusListener = listener;
        }

        @Override
        public void pauseAppDownload() {
            adData.pauseAppDownload();
        }

        @Override
        public void resumeAppDownload() {
            adData.resumeAppDownload();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews, final FrameLayout.LayoutParams dislikeParam) {
            // The base registration runs first. If the container has no parent,
            // InvalidParameterException is thrown after it.
            super.registerViewForInteraction(container, clickableViews, creativeViews, dislikeParam);
            if (container.getParent() == null) {
                throw new InvalidParameterException("container has no parent");
            }

            // 判断是否需要自动包裹一层容器
            NativeAdContainer adContainer = null;
            // 优先判断是否使用了自定义布局
            View customContainer = null;
            try {
                if (viewBinder != null) {
                    customContainer = viewBinder.getCustomNativeContainer();
                }
            } catch (Throwable th) {
                // do nothing
            }
            // A NativeAdContainer from viewBinder is used first, then the container's parent if it
            // already is one; otherwise a new NativeAdContainer is inserted between the container
            // and its parent.
            if (customContainer != null && customContainer instanceof NativeAdContainer) {
                adContainer = (NativeAdContainer) customContainer;
            } else if (container.getParent() instanceof NativeAdContainer) {
                adContainer = (NativeAdContainer) container.getParent();
            } else {
                // 自动创建一个NativeAdContainer
                ViewGroup containerParent = (ViewGroup) container.getParent();
                // Finds the container's position so the wrapper can take the same slot. For
                // example, a container at child 1 of 3 leaves the new NativeAdContainer at child
                // 1, with the container's old layout params.
                int index = 0;
                for (; index < containerParent.getChildCount(); index++) {
                    if (containerParent.getChildAt(index) == container) {
                        break;
                    }
                }
                // keep the layoutParams
                final ViewGroup.LayoutParams params = container.getLayoutParams();
                // remove container from parent
                containerParent.removeView(container);
                // create a NativeAdContainer as the new parent
                adContainer = new NativeAdContainer(container.getContext());
                // add the container to NativeAdContainer
                adContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // and add NativeAdContainer to the container's parent
                containerParent.addView(adContainer, index, params);
            }

            // Without dislikeParam, FrameLayout params of 0 by 0 are passed.
            FrameLayout.LayoutParams params = dislikeParam != null ? dislikeParam : new FrameLayout.LayoutParams(0, 0);

            // Binds the clickable and creative views through the chosen adContainer. Exposure and
            // clicks then arrive through the listener registered in the constructor.
            adData.bindAdToView(container.getContext(), adContainer, params, clickableViews, creativeViews);

            MediaView mediaView = null;
            try {
                // Only a MediaView made earlier by getVideoView and still reachable is bound.
                // Non-video ads never get one, so they skip this step.
                if (videoViewRef != null && videoViewRef.get() != null) {
                    mediaView = (MediaView) videoViewRef.get();
                }
            } catch (Throwable th) {
                // do nothing
            }
            if (mediaView != null) {
                // A default VideoOption is stored when none was set, and each of its settings is
                // then copied into the SDK's own VideoOption builder.
                if (videoOption == null) {
                    videoOption = new VideoOption();
                }
                com.qq.e.ads.cfg.VideoOption.Builder builder = new com.qq.e.ads.cfg.VideoOption.Builder();
                builder.setAutoPlayPolicy(videoOption.getAutoPlayPolicy());
                builder.setAutoPlayMuted(videoOption.isAutoPlayMuted());
                builder.setDetailPageMuted(videoOption.isDetailPageMuted());
                builder.setNeedCoverImage(videoOption.isNeedCoverImage());
                builder.setNeedProgressBar(videoOption.isNeedProgressBar());
                builder.setEnableDetailPage(videoOption.isEnableDetailPage());
                builder.setEnableUserControl(videoOption.isEnableUserControl());
                // videoListener is null here if setNativeVideoListener was never called.
                adData.bindMediaView(mediaView, builder.build(), videoListener);
            }
        }

        @Override
        public void destroy() {
            // The data is destroyed first. Then pending delayed starts are removed, the view
            // reference and video relay are dropped, and the base class is cleaned up last.
            adData.destroy();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (videoViewRef != null) {
                videoViewRef.clear();
                videoViewRef = null;
            }
            if (videoListener != null) {
                videoListener = null;
            }
            appMiitInfo = null;
            super.destroy();
        }

        @Override
        public void onADExposed() {
            // Exposure of the data is reported to the adapter's listener as a show of this
            // wrapper.
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        }

        @Override
        public void onADError(AdError error) {
            if (listener != null) {
                listener.onError(2, error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onADStatusChanged() {
            // Only the status listener is told, and no details are passed; callers read
            // getDownloadStatus or getProgress for the new state.
            if (statusListener != null) {
                statusListener.onAdStatusChanged();
            }
        }
    }

    /**
     * Relays NativeADMediaListener events to the plugin's NativeVideoListener. Init, loading and
     * ready are dropped, and a null listener drops every event.
     */
    public class NativeVideoListenerAdapter implements NativeADMediaListener {
        public final NativeAd.NativeVideoListener listener;

        public NativeVideoListenerAdapter(NativeAd.NativeVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady() {

        }

        @Override
        public void onVideoLoaded(int videoDuration) {
            if (listener != null) {
                // The duration from the SDK is not passed on.
                listener.onVideoLoad();
            }
        }

        @Override
        public void onVideoError(AdError error) {
            if (listener != null) {
                listener.onVideoError(2, error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onVideoStart() {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (listener != null) {
                listener.onVideoResume();
            }
        }

        @Override
        public void onVideoCompleted() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoClicked() {
            if (listener != null) {
                listener.onVideoClicked();
            }
        }

        @Override
        public void onVideoStop() {
            if (listener != null) {
                listener.onVideoStop();
            }
        }
    }
}
