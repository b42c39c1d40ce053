/*
 * Wraps each ad from a successful load in a displayable NativeAdItem and passes the list, or any
 * load error, to the app's listener. Each item joins a click handler, an event tracker and a touch
 * listener that share one ClickInfo. registerViewForInteraction binds the app's views, registers
 * the item's download callback with the shared download controller and, for ad types 5 and 6,
 * joins the shared shake manager; unbindView undoes those registrations and destroy releases the
 * container view and the video player. The video view is built lazily for creative type 3, and
 * playback events go through VideoPlaybackListener to both the tracker and the app's video
 * listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 信息流广告加载回调的处理类
 * <p>
 * 将加载到的广告数据包装为可展示的 NativeAdData 对象，并通过 OwnNativeAdListener 回调通知应用
 */
public class OwnNativeAdLoader implements AdLoadCallback {

    /**
     * May be null. Each callback in this file checks it before use, so a null listener silently
     * drops load, click and show notices.
     */
    public final OwnNativeAdListener listener;            // 应用提供的事件监听器，用于回调广告事件

    /**
     * Slot settings used in several places: the request params and mute flag in the constructor,
     * the ad type that decides shake handling, and imageWidth/imageHeight as the last fallback for
     * video size.
     */
    public final AdSlotConfig adSlot;


    /**
     * Used only to check whether the ad's package already has a launch intent, in onCompleted and
     * in the resume and pause download paths.
     */
    public Context context;

    /**
     * Starts true but the constructor always overwrites it from the slot; onPrepared reads it to
     * set the player volume.
     */
    public boolean muted = true;
    public final AdRequestParams requestParams;

    /**
     * 创建广告交互数据加载器实例
     *
     * @param adSlot   广告位配置信息
     * @param listener 应用的事件监听回调
     */
    public OwnNativeAdLoader(Context appContext, AdSlotConfig adSlot, OwnNativeAdListener listener) {
        this.context = appContext;
        this.adSlot = adSlot;
        // Built once from the slot's ids, type and template, then given the slot's page index and
        // size for paging.
        requestParams =  new AdRequestParams(adSlot.getSlotId(),adSlot.getAdType(),adSlot.getAppId(),
                adSlot.getTemplateId());
        requestParams.setPaging(adSlot.getPageIndex(),adSlot.getPageSize());
        this.listener = listener;
        muted = adSlot.isMuted();
    }

    /**
     * Wraps ads in input order, one item each. data must not be null, since the loop walks it
     * directly; an empty list still reaches the listener as an empty list.
     */
    @Override
    public void onLoadSuccess(final List<OwnAdData> data) {
        List<NativeAdData> items = new ArrayList<>();
        for (OwnAdData ad : data) {
            NativeAdItem item = new NativeAdItem(ad);
            items.add(item);
        }
        if (listener != null) {
            listener.onNativeAdLoad(items);
        }
    }

    /**
     * Forwards the code and message unchanged; nothing is wrapped or retried here.
     */
    @Override
    public void onAdError(int code, String message) {
        if (listener != null){
            listener.onError(code, message);
        }
    }


    // ==================== 内部辅助类 ====================

    /**
     * 单条信息流广告的展示对象
     * <p>
     * 负责视图绑定、点击与下载交互、视频播放以及事件上报
     */
    public class NativeAdItem extends BaseNativeAd implements NativeAdData, ViewLifecycleListener {

        /**
         * One instance is handed to the tracker, the touch listener and the click handler's
         * interaction helper, so all three read the same click details.
         */
        public ClickInfo clickInfo;                      // 点击信息，供事件上报和点击监听共用
        public final OwnAdData adData;                    // 原始广告数据
        public final AdClickHandler downloadHandler;          // 处理下载和应用打开
        public final OwnAdEventTracker eventReporter;       // 上报统计事件
        public TouchClickListener clickListener;     // 自定义点击监听器
        public final OwnNativeAdLoader loader = OwnNativeAdLoader.this;
        /**
         * Set only by updateButtonText, which the constructor calls once to fill the first label.
         */
        public String buttonText;

        /**
         * The handler gets the tracker as its event listener before its click callback is set, so
         * clicks it handles can be reported from the start.
         */
        public NativeAdItem(OwnAdData data) {
            this.clickInfo = new ClickInfo();
            this.adData = data;
            this.eventReporter = new OwnAdEventTracker(data, clickInfo);
            this.downloadHandler = new AdClickHandler(data);
            this.downloadHandler.setEventListener(eventReporter);
            // Clicks that are not on the download button go to the app as onAdClicked; a
            // download-button click clears the slot's restrict flag instead and does not notify
            // the app.
            this.downloadHandler.setClickCallback(new AdClickHandler.ClickCallback() {
                @Override
                public void onClick(View v, boolean isAppDownloadBtn) {
                    if (!isAppDownloadBtn){
                        OwnNativeAdListener listener = OwnNativeAdLoader.this.listener;
                        if (listener != null) {
                            listener.onAdClicked(NativeAdItem.this, v);
                        }
                    } else {
                        AdSdkUtils.removeRestrictFlag(adSlot);
                    }
                }
            });
            // Routes every click on a bound view to the click handler, together with the slot
            // config.
            this.clickListener = new TouchClickListener(clickInfo) {
                @Override
                public void onClick(View v) {
                    downloadHandler.handleAdClick(v, adSlot);
                }
            };
            downloadHandler.interactionHelper.touchInfo = clickInfo;
            updateButtonText();
        }

        /**
         * Stores the app's dialog listener on the click handler's dialog helper; with no handler
         * the listener is dropped.
         */
        @Override
        public void setStatusListener(final AdDialogStatusListener listener) {
            if (downloadHandler != null){
                downloadHandler.dialogHelper.callback = listener;
            }
        }

        @Override
        public int getSourceType() {
            return 0;
        }

        @Override
        public int getAdStyle() {
            return 1;
        }

        @Override
        public double getScore() {
            return adData.score;
        }

        @Override
        public int getCreativeType() {
            return adData.creativeType;
        }

        /**
         * clickAction 2 gives type 2; any other value gives 1, for example clickAction 3 gives 1.
         * Only a null adData gives 0. Type 2 is the one whose label shows download states in
         * updateButtonText.
         */
        @Override
        public int getInteractionType() {
            int interactionType = 0;
            if (adData != null){
                interactionType = adData.clickAction == 2 ? 2 : 1;
            }
            return interactionType;
        }

        @Override
        public String getIcpNumber() {
            return null;
        }

        @Override
        public String getDeveloperName() {
            return adData.developerName;
        }

        @Override
        public String getPermissionsUrl() {
            return adData.permissionUrl;
        }

        @Override
        public String getDescriptionUrl() {
            return adData.functionUrl;
        }

        @Override
        public String getPrivacyUrl() {
            return adData.privacyUrl;
        }

        @Override
        public String getPermissionsInfo() {
            return adData.permissionsInfo;
        }

        @Override
        public Map<String, String> getPermissionsMap() {
            return adData.permissionsMap;
        }

        @Override
        public String getAppName() {
            return adData.appName;
        }

        @Override
        public String getAppVersion() {
            return adData.appVersion;
        }

        @Override
        public long getAppPackageSize() {
            return adData.packageSize;
        }

        @Override
        public int getWidth() {
            return adData.width;
        }

        @Override
        public int getHeight() {
            return adData.height;
        }

        @Override
        public String getTitle() {
            return adData.title;
        }

        @Override
        public String getDesc() {
            return adData.desc;
        }

        @Override
        public String getButtonText() {
            return buttonText;
        }

        @Override
        public NativeAdapterBase getOwner() {
            return null;
        }

        /**
         * The score is cast to long, so a score of 3.7 is passed as 3 in the tracker's second
         * argument.
         */
        @Override
        public void reportPlayEvent(int playDuration, int percentage) {
            eventReporter.trackPlay(playDuration, (long) getScore(), percentage);
        }

        @Override
        public void resumeVideo() {

        }

        @Override
        public void pauseVideo() {

        }

        public void resume() {

        }

        @Override
        public long getVideoDuration() {
            return adData.duration;
        }

        /**
         * The price and second price are put under the keys __PRICE__ and __SECOND_PRICE__ and
         * sent with the "win" event.
         */
        @Override
        public void notifyBidWin(long price, long secondPrice) {
            Map<String, Object> values = new HashMap<>();
            values.put("__PRICE__", price);
            values.put("__SECOND_PRICE__", secondPrice);
            eventReporter.track("win", values);
        }

        /**
         * The reason and winning price are put under __REASON__ and __WIN_PRICE__ and sent with
         * the "loss" event.
         */
        @Override
        public void notifyBidLoss(int reason, int winPrice) {
            Map<String, Object> values = new HashMap<>();
            values.put("__REASON__", reason);
            values.put("__WIN_PRICE__", winPrice);
            eventReporter.track("loss", values);
        }

        /**
         * Only "close" and "skip" are handled; any other command is ignored. For "skip", the skip
         * URLs are sent with the default params, then skip is marked as reported.
         */
        @Override
        public void onJsCommand(String command) {
            if ("close".equals(command)){
                eventReporter.close();
            } else if ("skip".equals(command)){
                OwnAdEventTracker reporter = this.eventReporter;
                AdSdkUtils.reportEvent(reporter.copyTrackUrls("skip"),
                        reporter.createEventParams(reporter.getDefaultParams()));
                reporter.markReported(new String[]{"skip"});
            }
        }

        /**
         * Tears down in this order: the lifecycle view, the exposure tracker, then the player.
         * After that the app's click and video listeners are cleared so late events find nothing,
         * and the base class is destroyed last.
         */
        @Override
        public void destroy() {
            // 移除容器中的生命周期监听 View
            if (adContainer != null) {
                // Only the first ContainerLifecycleView child is released and removed; the loop
                // stops there.
                for (int i = 0; i < adContainer.getChildCount(); i++) {
                    View child = adContainer.getChildAt(i);
                    if (child instanceof ContainerLifecycleView) {
                        ContainerLifecycleView container = (ContainerLifecycleView) child;
                        // The release is posted to the main thread, while the view is taken out of
                        // the container at once on the calling thread.
                        ErrorMapper.runOnMain(new ContainerReleaseTask(container));
                        adContainer.removeView(container);
                        break;
                    }
                }
                // Cleared so a second destroy skips this block.
                adContainer = null;
            }
            // 释放视频视图的可见性监听和播放器
            NativeVideoAdView videoView = this.videoView;
            if (videoView != null) {
                ViewExposureTracker tracker = videoView.visibilityTracker;
                if (tracker != null) {
                    // Passing null drops every pending message on the tracker's handler, so no
                    // visibility check can run after this point.
                    tracker.handler.removeCallbacksAndMessages(null);
                    tracker.visible = false;
                    tracker.active = false;
                    tracker.callback = null;
                    videoView.visibilityTracker = null;
                }
                VideoPlayer player = videoView.player;
                if (player != null) {
                    // The player is marked released and taken out of the shared PlayerManager
                    // under its key before it is stopped and released.
                    player.released = true;
                    PlayerManager.holder.instance.remove(player.playerKey);
                    player.stop();
                    Handler handler = player.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    MediaPlayerListener playerListener = player.callback;
                    if (playerListener != null) {
                        // The player's callback gets its release notice before it is detached, and
                        // before the texture and surface references are dropped.
                        playerListener.onRelease();
                    }
                    player.callback = null;
                    player.textureView = null;
                    player.surface = null;
                    player.release();
                }
            }
            this.videoView = null;
            clickListener = null;
            videoListener = null;
            super.destroy();
        }

        /**
         * Maps style.logoType to a logo id: 1 gives 3, 2 gives 2, 3 gives 10, and any other value
         * keeps 1. The logo data for that id is then decoded from base64 into a Bitmap.
         */
        @Override
        public Bitmap getAdLogo() {
            int logoType = 1;
            switch (adData.style.logoType){
                case 1:
                    logoType = 3;
                    break;
                case 2:
                    logoType = 2;
                    break;
                case 3:
                    logoType = 10;
                    break;
            }
            return PluginUtils.decodeBase64Bitmap(AdLogoLoader.getLogoData(logoType));
        }

        /**
         * Uses the app icon URL when it is non-empty and falls back to the logo URL otherwise,
         * which may also be null.
         */
        @Override
        public String getIconUrl() {
            return !TextUtils.isEmpty(adData.appIconUrl) ?
                    adData.appIconUrl : adData.logoUrl;
        }

        /**
         * Returns null for a null or empty list, otherwise the first entry.
         */
        @Override
        public String getImageUrl() {
            String firstImageUrl = null;
            List<String> imageUrls = adData.imageUrls;
            if (imageUrls != null && !imageUrls.isEmpty()) {
                firstImageUrl = imageUrls.get(0);
            }
            return firstImageUrl;
        }

        @Override
        public List<String> getImageUrls() {
            return adData.imageUrls;
        }


        @Override
        public String getHtmlSnippet() {
            return adData.htmlSnippet;
        }

        public NativeAd.UnionType getUnionType() {
            return NativeAd.UnionType.ADX;
        }

        /**
         * The video's own width wins when positive, then the ad's width, then the slot's
         * imageWidth. For example, video 0, ad 0 and slot 720 gives 720, while video 1080 gives
         * 1080.
         */
        @Override
        public int getVideoWidth() {
            int width = adData.width;
            VideoInfo videoInfo = adData.videoInfo;
            if (videoInfo != null) {
                width = videoInfo.width > 0 ? videoInfo.width : width;
            }
            return width > 0 ? width : adSlot.imageWidth;
        }

        /**
         * Same fallback chain as getVideoWidth: video height, then ad height, then the slot's
         * imageHeight.
         */
        @Override
        public int getVideoHeight() {
            int height = adData.height;
            VideoInfo videoInfo = adData.videoInfo;
            if (videoInfo != null) {
                height = videoInfo.height > 0 ? videoInfo.height : height;
            }
            return height > 0 ? height : adSlot.imageHeight;
        }

        /**
         * Null when the ad has no video info.
         */
        @Override
        public String getVideoUrl() {
            String url = null;
            VideoInfo videoInfo = adData.videoInfo;
            if (videoInfo != null) {
                url = videoInfo.url;
            }
            return url;
        }

        /**
         * Built and cached by getVideoView; cleared by destroy and by
         * VideoPlaybackListener.onRelease.
         */
        public NativeVideoAdView videoView;
        /**
         * The group last bound in registerViewForInteraction; destroy uses it to find and remove
         * the lifecycle view.
         */
        public ViewGroup adContainer;
        public NativeAd.NativeVideoListener videoListener;

        /**
         * Turns download events into the base status codes that updateButtonText reads: progress
         * and update give 4, failure gives 32, reset gives 0, and completion gives 1 if the app
         * can already be launched, otherwise 8. None of these sets 16.
         */
        public DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onProgress(final int progress) {
                // A negative progress keeps the last stored progress, but the status still becomes
                // 4.
                if (progress >= 0){
                    NativeAdItem.this.progress = progress;
                }
                setStatus(4);
            }

            @Override
            public void onFailed(final DownloadJob config) {
                setStatus(32);
            }

            @Override
            public void onCompleted(final DownloadJob config) {
                NativeAdItem adItem = NativeAdItem.this;
                boolean installed = AdSdkUtils.hasLaunchIntent(context, adItem.adData.packageName);
                int status = installed ? 1 : 8;
                adItem.setStatus(status);
            }

            @Override
            public void onDownloadUpdate(final DownloadJob config, long totalBytes,
                                          int percent) {
                // The package size is replaced only when the total is known, that is greater than
                // 0.
                if (totalBytes > 0) {
                    NativeAdItem.this.adData.packageSize = totalBytes;
                }
                setStatus(4);
            }

            @Override
            public void onReset() {
                setStatus(0);
            }
        };

        /**
         * Only creative type 3 gets a view; all other types return null. The view is built once
         * and cached. When the video URL is missing the cache stays null, so every later call
         * tries to build it again.
         */
        @Override
        public View getVideoView() {
            View videoView = null;
            OwnAdData adData = this.adData;
            if (adData.creativeType == 3) {
                VideoInfo videoInfo = adData.videoInfo;
                if (null == this.videoView) {
                    NativeVideoAdView videoContainer;
                    if (videoInfo != null && !TextUtils.isEmpty(videoInfo.url)) {
                        // Built on the SDK's application context rather than the host activity's
                        // context.
                        videoContainer = new NativeVideoAdView(FusionSdkState.appContext);
                        videoContainer.setVideoUrl(videoInfo.url);
                        videoContainer.setCoverImage(videoInfo.coverImage);
                        videoContainer.setTotalFileSize(videoInfo.fileSize);
                        int width = videoInfo.width;
                        int height = videoInfo.height;
                        // The size is recorded only when both sides are positive; otherwise the
                        // container keeps its own default videoWidth and videoHeight.
                        if (width > 0&&height > 0) {
                            videoContainer.hasSize = true;
                            videoContainer.videoWidth = width;
                            videoContainer.videoHeight = height;
                        }
                        int videoWidth = videoContainer.videoWidth;
                        int videoHeight = videoContainer.videoHeight;
                        videoContainer.textureView = new TextureView(videoContainer.getContext());
                        FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textureParams.gravity = Gravity.CENTER;
                        videoContainer.textureView.setLayoutParams(textureParams);
                        videoContainer.coverView = new ImageView(videoContainer.getContext());
                        videoContainer.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        videoContainer.coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        videoContainer.coverView.setBackgroundColor(Color.parseColor("#CCCCCC"));
                        videoContainer.loadingView = new LoadingView(videoContainer.getContext());
                        int loadingSize = videoContainer.iconSize;
                        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(loadingSize, loadingSize);
                        loadingParams.gravity = Gravity.CENTER;
                        videoContainer.loadingView.setLayoutParams(loadingParams);
                        videoContainer.controlBar = new VideoControlBar(videoContainer.getContext(), null, 0);
                        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoContainer.controlBarHeight);
                        barParams.gravity = Gravity.BOTTOM;
                        videoContainer.controlBar.setLayoutParams(barParams);
                        videoContainer.playButton = new ImageView(videoContainer.getContext());
                        int buttonSize = videoContainer.iconSize;
                        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
                        buttonParams.gravity = Gravity.CENTER;
                        videoContainer.playButton.setLayoutParams(buttonParams);
                        videoContainer.playButton.setVisibility(View.GONE);
                        videoContainer.playButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        // FrameLayout draws later children on top, so from bottom to top the order
                        // is texture, cover, loading indicator, control bar, play button.
                        videoContainer.addView(videoContainer.textureView);
                        videoContainer.addView(videoContainer.coverView);
                        videoContainer.addView(videoContainer.loadingView);
                        videoContainer.addView(videoContainer.controlBar);
                        videoContainer.addView(videoContainer.playButton);
                        videoContainer.setVideoSize(videoWidth, videoHeight);
                        // The cover is loaded only when a cover URL was set; otherwise the grey
                        // background stays.
                        if (!TextUtils.isEmpty(videoContainer.coverImageUrl)) {
                            Context context = videoContainer.getContext();
                            ImageLoader imageLoader = new ImageLoader(context);
                            imageLoader.url = videoContainer.coverImageUrl;
                            imageLoader.load(videoContainer.coverView);
                        }
                        videoContainer.controlBar.setVisibility(View.INVISIBLE);
                        // The player is created only once per container, bound to its texture view
                        // and the video URL.
                        if (videoContainer.player == null) {
                            videoContainer.player = new VideoPlayer();
                            videoContainer.player.initPlayer(videoContainer.textureView, videoContainer.videoUrl);
                            videoContainer.player.callback = videoContainer.new PlayerCallback();
                        }
                        videoContainer.setMediaPlayerListener(new VideoPlaybackListener());
                        // The attached flag makes sure the attach-state listener is added only
                        // once; the window focus is taken at this moment.
                        if (videoContainer.visibilityTracker == null) {
                            videoContainer.visibilityTracker = new ViewExposureTracker();
                        }
                        ViewExposureTracker tracker = videoContainer.visibilityTracker;
                        if (!tracker.attached) {
                            tracker.attached = true;
                            tracker.view = videoContainer;
                            tracker.windowFocused = videoContainer.hasWindowFocus();
                            tracker.view.addOnAttachStateChangeListener(tracker);
                        }
                        ViewExposureTracker activeTracker = videoContainer.visibilityTracker;
                        // The container receives visibility results, and one check runs right
                        // away.
                        activeTracker.callback = videoContainer;
                        activeTracker.check();
                    } else {
                        videoContainer = null;
                    }
                    this.videoView = videoContainer;
                }
                videoView = this.videoView;
            }
            return videoView;
        }

        /**
         * The host activity must be found from viewGroup; binding stops with nothing done when it
         * is finishing, or destroyed on API 17 and later. An existing ContainerLifecycleView child
         * is reused, so binding the same group again does not stack lifecycle views.
         */
        @Override
        public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickableViews,
                                               List<View> creativeViews,
                                               FrameLayout.LayoutParams layoutParams) {
            Activity activity = PluginUtils.findHostActivity(viewGroup);
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17
                    && activity.isDestroyed())) {
                return;
            }
            ContainerLifecycleView container = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ContainerLifecycleView) {
                    container = (ContainerLifecycleView) child;
                    break;
                }
            }
            if (container == null) {
                container = new ContainerLifecycleView(viewGroup.getContext());
                viewGroup.addView(container);
            }
            container.setViewLifeCycleListener(this);
            adContainer = viewGroup;
            // The item hears its app's download progress until unbindView takes its callback off.
            DownloadController controller = DownloadController.holder.controller;
            // Nothing is registered when the controller is unavailable or the ad has no package
            // name. The registry keys lists by a key built from the package name;
            // CopyOnWriteArrayList lets the list change while it is being iterated, and the
            // contains check stops duplicates when the same item is bound twice.
            if (!controller.isUnavailable() && !TextUtils.isEmpty(this.adData.packageName)) {
                String key = AdSdkUtils.buildDownloadKey(this.adData.packageName);
                List<DownloadCallback> callbacks = controller.callbackRegistry.callbacks.get(key);
                if (callbacks == null) {
                    callbacks = new CopyOnWriteArrayList<>();
                    controller.callbackRegistry.callbacks.put(key, callbacks);
                }
                if (!callbacks.contains(downloadCallback)) {
                    callbacks.add(downloadCallback);
                }
            }
            if (downloadHandler != null){
                // Held weakly so the dialog helper does not keep the activity alive.
                downloadHandler.dialogHelper.activityRef = new WeakReference<>(activity);
            }

            // Each clickable view gets the same listener for both touch and click, so touch
            // details reach clickInfo before the click fires.
            if (clickableViews != null && !clickableViews.isEmpty()) {
                for (View view : clickableViews) {
                    view.setOnTouchListener(clickListener);
                    view.setOnClickListener(clickListener);
                }
            }

            // Each creative view gets its own AppDownloadClickListener. A view that is in both
            // lists ends up with this listener, because it is set after the clickable-view
            // listener.
            if (creativeViews != null && !creativeViews.isEmpty()) {
                for (View view : creativeViews) {
                    view.setOnClickListener(new AppDownloadClickListener(this));
                }
            }
            int adType = adSlot.getAdType();
            // Only ad types 5 and 6 use shake interaction; every other type stops after the
            // click listeners are bound.
            if (adType != 6 && adType != 5) {
                return;
            }
            ShakeManager manager = ShakeManager.ShakeManagerHolder.instance;
            OwnAdData adData = this.adData;
            // A shake runs the same click path as a tap, with the ad group as the view. It does
            // nothing once destroy has cleared clickListener.
            ShakeManager.ShakeCallback shakeCallback = new ShakeManager.ShakeCallback() {
                @Override
                public void tryClick() {
                    if (clickListener != null) {
                        clickListener.onClick(viewGroup);
                    }
                }
            };
            // Any exception in the shake setup is swallowed, so the ad stays bound without shake.
            try {
                manager.currentStyle = adData.style;
                // Shake is skipped completely when the manager reports it off for this activity.
                if (!manager.isShakeOff(activity)) {
                    AdStyle style = manager.currentStyle;
                    int threshold = style.shakeThreshold;
                    int overrideThreshold = style.shakeThresholdOverride;
                    // 小于等于 10 的取值按 2000 倍换算
                    if (overrideThreshold <= 10) {
                        // Examples: override 3 gives 6000; override 0 with threshold 4 gives 8000;
                        // override 0 with threshold 15000 gives 15000; override 12000 gives 12000.
                        if (overrideThreshold > 0) {
                            overrideThreshold *= 2000;
                        } else if (threshold <= 10) {
                            overrideThreshold = threshold * 2000;
                        } else {
                            overrideThreshold = threshold;
                        }
                    }
                    if (overrideThreshold <= 0) {
                        if (threshold <= 10) {
                            threshold *= 2000;
                        }
                    } else {
                        threshold = overrideThreshold;
                    }
                    // A result of 10 or less, for example when both values are 0, falls back to
                    // 5000.
                    manager.shakeThreshold = threshold <= 10 ? 5000 : threshold;
                    manager.registerSensor(activity.getApplication());
                    ((ViewGroup) viewGroup.getParent()).setTag(PluginUtils.getIdResId("fusion_ad_sdk_container_data"), adData);
                    if (manager.shakeThreshold <= 10) {
                        manager.shakeThreshold = 5000;
                    }
                    // Shake views are keyed by the activity's simple class name, while the
                    // listener is keyed by getActivityKey(activity).
                    String simpleName = activity.getClass().getSimpleName();
                    ShakeClickListener task = new ShakeClickListener(manager, simpleName, shakeCallback);
                    String key = manager.getActivityKey(activity);
                    List<View> shakeViews = manager.visibleViewsByActivity.get(simpleName);
                    if (shakeViews == null) {
                        manager.visibleViewsByActivity.put(simpleName, shakeViews = new ArrayList<>());
                    }
                    // The parent of the ad group is the view that is tracked for shake, and it is
                    // added only once per activity.
                    if (!shakeViews.contains(viewGroup.getParent())) {
                        shakeViews.add((View) viewGroup.getParent());
                    }
                    // put replaces any earlier listener under this activity key, so the ad bound
                    // last in that activity is the one a shake clicks.
                    manager.listeners.put(key, task);
                }
                return;
            } catch (Exception e) {
                return;
            }
        }

        /** The bound container is on screen: the exposure is tracked and the app told, once. */
        @Override
        public void onViewVisible(View view) {
            if (eventReporter.reported.add("show")) {
                eventReporter.trackEvents(new String[]{"show"});
                if (listener != null) {
                    listener.onAdShow(this);
                }
            }
        }

        @Override
        public void unbindView(final View view) {
            // A null view skips both the shake cleanup and the download-callback cleanup.
            if (view == null) return;
            int adType = adSlot.getAdType();
            if (adType == 6 || adType == 5) {
                try {
                    ShakeManager manager = ShakeManager.ShakeManagerHolder.instance;
                    // Uses the grandparent of view. When view is a direct child of the bound
                    // group, such as the lifecycle view, this is the same parent that was added
                    // for shake at registration.
                    View parent = (View) ((View) view.getParent()).getParent();
                    Activity activity = PluginUtils.findHostActivity(parent);
                    String activityName = activity.getClass().getSimpleName();
                    List<View> shakeViews = new ArrayList<>();
                    if (ShakeManager.ShakeManagerHolder.instance.visibleViewsByActivity.containsKey(activityName)){
                        shakeViews = ShakeManager.ShakeManagerHolder.instance.visibleViewsByActivity.get(activityName);
                    }
                    if (shakeViews.contains(parent)){
                        shakeViews.remove(parent);
                    }
                    // If views remain for this activity, the list is put back. Once the last one
                    // goes, the whole shake manager is reset: views and listeners for every
                    // activity are cleared, the threshold returns to 5000 and the sensor is
                    // unregistered.
                    if (shakeViews.size() > 0){
                        ShakeManager.ShakeManagerHolder.instance.visibleViewsByActivity.put(activityName,shakeViews);
                    } else {
                        if (ShakeManager.ShakeManagerHolder.instance.visibleViewsByActivity.containsKey(activityName)){
                            ShakeManager.ShakeManagerHolder.instance.visibleViewsByActivity.remove(activityName);
                        }
                        try {
                            // The sensorManager check, together with setting it to null, means the
                            // reset runs only once until a sensor is registered again.
                            if (manager.sensorManager != null) {
                                manager.registered = false;
                                manager.shakeThreshold = 5000;
                                manager.visibleViewsByActivity.clear();
                                manager.listeners.clear();
                                manager.sensorManager.unregisterListener(manager.sensorListener);
                                manager.sensorManager = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
            // 取消该广告在下载控制器中注册的下载回调
            DownloadController controller = DownloadController.holder.controller;
            DownloadCallback callback = this.downloadCallback;
            // Callbacks are removed only while the download controller is available. If it is not,
            // this item's callback stays registered.
            if (!controller.isUnavailable()) {
                String packageName = adData.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    String key = AdSdkUtils.buildDownloadKey(packageName);
                    if (!controller.isUnavailable()) {
                        DownloadCallbackRegistry registry = controller.callbackRegistry;
                        if (registry.callbacks.containsKey(key)) {
                            List<DownloadCallback> callbacks = registry.callbacks.get(key);
                            if (callbacks.contains(callback)) {
                                callbacks.remove(callback);
                            }
                            // A list left empty is removed so the registry keeps no empty entries.
                            if (callbacks.size() <= 0) {
                                registry.callbacks.remove(key);
                            }
                        }
                        // Cleared whenever the controller is available and the package name is
                        // set, even when no list was stored under the key.
                        controller.pendingCallback = null;
                    }
                }
            }
        }

        @Override
        public void setNativeVideoListener(NativeAd.NativeVideoListener videoListener) {
            this.videoListener = videoListener;
        }

        @Override
        public OwnAdData getAdData() {
            return adData;
        }

        /**
         * Ads that are not of interaction type 2 always show "了解详情". Otherwise the base status
         * picks the label; for example status 4 with progress 37 gives "下载中37%". A status not
         * listed here, such as 2, keeps the previous text.
         */
        @Override
        public void updateButtonText() {
            if (getInteractionType() != 2){
                buttonText = "了解详情";
            } else {
                int status = super.status;
                int progress = super.progress;
                switch (status){
                    case 8:
                        buttonText = "立即安装";
                        break;
                    case 1:
                        buttonText = "立即打开";
                        break;
                    case 16:
                        buttonText = "重新下载";
                        break;
                    case 4:
                        buttonText = "下载中" + progress + "%";
                        break;
                    case 0:
                        buttonText = "立即下载";
                        break;
                    case 32:
                        buttonText = "继续下载";
                        break;
                }
            }
        }

        /**
         * finishClick(null) runs first. If the status is already 1 or the package can be launched,
         * the status is set to 1 and the app is started with NEW_TASK, which Android requires when
         * starting from a non-activity context. Any failure, such as a null launch intent, is
         * ignored, and the launch is recorded either way. In every other case the download is
         * resumed.
         */
        @Override
        public void resumeAppDownload() {
            downloadHandler.finishClick(null);
            if (super.status == 1 || AdSdkUtils.hasLaunchIntent(context, adData.packageName)){
               super.status = 1;
               String packageName = adData.packageName;
               try {
                   Intent launchIntent = downloadHandler.context.getPackageManager().getLaunchIntentForPackage(packageName);
                   launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                   downloadHandler.context.startActivity(launchIntent);
               } catch (Throwable e) {
               }
               AppLaunchTracker.record(packageName);
            } else {
                downloadHandler.resumeDownload();
            }
        }

        /**
         * The launch branch works as in resumeAppDownload. Otherwise only status 4 pauses the
         * download; any other status, for example 32, resumes it, so this call also serves as a
         * toggle.
         */
        @Override
        public void pauseAppDownload() {
            downloadHandler.finishClick(null);
            if (super.status == 1 || AdSdkUtils.hasLaunchIntent(context, adData.packageName)){
                super.status = 1;
                String packageName = adData.packageName;
                try {
                    Intent launchIntent = downloadHandler.context.getPackageManager().getLaunchIntentForPackage(packageName);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    downloadHandler.context.startActivity(launchIntent);
                } catch (Throwable e) {
                }
                AppLaunchTracker.record(packageName);
            } else {
                if (super.status == 4){
                    AdClickHandler handler = this.downloadHandler;
                    if (!DownloadController.holder.controller.isUnavailable()) {
                        OwnAdData handlerData = handler.adData;
                        // A pause needs both a package name and a download URL; the download info
                        // is created on first use from those two values.
                        if (handlerData != null && !TextUtils.isEmpty(handlerData.packageName)
                                && !TextUtils.isEmpty(handler.adData.downloadUrl)) {
                            if (handler.downloadInfo == null) {
                                OwnAdData taskData = handler.adData;
                                handler.createDownloadInfo(taskData.downloadUrl, taskData.packageName);
                            }
                            DownloadController.holder.controller.pauseDownload(handler.downloadInfo);
                        }
                    }
                } else {
                    downloadHandler.resumeDownload();
                }
            }
        }

        // Video progress callback
        @Override
        public void onVideoProgress(long currentTime, long totalTime) {
            eventReporter.reportPlayPosition(currentTime, totalTime);
        }

        /**
         * Each playback event goes first to the tracker and then to the app's video listener. Both
         * are null-checked because onRelease and destroy clear the listener.
         */
        public class VideoPlaybackListener implements MediaPlayerListener {

            // Video progress callback
            @Override
            public void onPlayProgress(int currentTime, int totalTime) {
                OwnAdEventTracker eventReporter = NativeAdItem.this.eventReporter;
                if (eventReporter != null) {
                    eventReporter.reportProgress(currentTime, totalTime);
                }
            }

            @Override
            public void onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
            }

            // Start playing
            @Override
            public void onStarted(MediaPlayer player) {
                OwnAdEventTracker eventReporter = NativeAdItem.this.eventReporter;
                if (eventReporter != null) {
                    eventReporter.reportVideoStart();
                }
                NativeAd.NativeVideoListener videoListener = NativeAdItem.this.videoListener;
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
            }

            @Override
            public void onCacheProgress(long currentProgress, long pausePosition) {
            }

            // Resume playing
            @Override
            public void onResumed(MediaPlayer player) {
                OwnAdEventTracker eventReporter = NativeAdItem.this.eventReporter;
                if (eventReporter != null) {
                    eventReporter.reportVideoResume();
                }
                NativeAd.NativeVideoListener videoListener = NativeAdItem.this.videoListener;
                if (videoListener != null) {
                    videoListener.onVideoResume();
                }
            }

            // Video prepared
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != null) {
                    // When muted, both channels are set to volume 0; otherwise both are set to 1.
                    boolean muted = OwnNativeAdLoader.this.muted;
                    player.setVolume(muted ? 0.0F : 1.0F, !muted ? 1.0F : 0.0F);
                }
                OwnAdEventTracker eventReporter = NativeAdItem.this.eventReporter;
                if (eventReporter != null) {
                    // The video_loaded URLs are sent with the default params each time the player
                    // prepares, and the event is then marked as reported.
                    AdSdkUtils.reportEvent(eventReporter.copyTrackUrls("video_loaded"),
                            eventReporter.createEventParams(eventReporter.getDefaultParams()));
                    eventReporter.markReported(new String[]{"video_loaded"});
                }
                NativeAd.NativeVideoListener videoListener = NativeAdItem.this.videoListener;
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }

            // Pause playing
            @Override
            public void onPaused(MediaPlayer player) {
                OwnAdEventTracker eventReporter = NativeAdItem.this.eventReporter;
                if (eventReporter != null) {
                    eventReporter.reportVideoPause();
                }
                NativeAd.NativeVideoListener videoListener = NativeAdItem.this.videoListener;
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
            }

            // Playback completed
            @Override
            public void onVideoComplete() {
                OwnAdEventTracker eventReporter = NativeAdItem.this.eventReporter;
                if (eventReporter != null) {
                    eventReporter.onVideoEnd();
                }
                NativeAd.NativeVideoListener videoListener = NativeAdItem.this.videoListener;
                if (videoListener != null) {
                    videoListener.onVideoComplete();
                }
            }

            // Playback error
            @Override
            public void onVideoError(int extra, int type) {
                OwnAdEventTracker eventReporter = NativeAdItem.this.eventReporter;
                if (eventReporter != null) {
                    eventReporter.onVideoError();
                }
                NativeAd.NativeVideoListener videoListener = NativeAdItem.this.videoListener;
                if (videoListener != null) {
                    // The app receives error code 1, the player's extra value, and the type as a
                    // string.
                    videoListener.onVideoError(1, extra, String.valueOf(type));
                }
            }

            // Release media player
            @Override
            public void onRelease() {
                // Drops the item's video references, so a later getVideoView call builds a new
                // view.
                NativeAdItem adItem = NativeAdItem.this;
                adItem.videoListener = null;
                adItem.videoView = null;
            }
        }

    }
}
