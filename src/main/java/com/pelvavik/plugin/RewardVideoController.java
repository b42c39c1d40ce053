/*
 * Drives a reward-video screen inside an Activity. setup reads the cached ad and slot config for
 * adKey and validates them. It builds a view tree of background, touch layer with video texture
 * and optional remote cover, logo and loading bar. It then starts the VideoPlayer or, when
 * restoring a finished state, shows the end cover. progressHandler ticks the countdown, and
 * updateCountdown pays the reward once roughly three quarters have played. Completion, load errors
 * and clicks go to the reward listener for adKey and to the ListenerHolder's tracker; rewardSent
 * and loadErrorReported let the reward and the error fire at most once.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.List;

public class RewardVideoController {

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_END = 2;

    public String videoUrl;
    public String coverUrl;
    public boolean isRemoteCover;

    public String adKey;
    public int videoWidth;
    public int videoHeight;

    public Activity activity;

    public View rootView;
    public AdEventMarker overlay;

    public VideoPlayer player;

    public View clickLayer;
    public boolean finished = false;

    public AdSlotConfig slotConfig;
    public OwnAdData adData;
    public ListenerHolder listenerHolder;

    public ImageView backgroundImage;
    public ProgressBar loadingBar;

    public View coverView;
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public boolean isPaused = false;
    public boolean isMuted = true;
    public final TrackerClickInfo eventRecorder = new TrackerClickInfo();

    /**
     * MSG_PROGRESS re-posts itself every 300 ms to refresh the countdown; MSG_END clears all
     * pending messages, shows the end cover and reports completion.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_PROGRESS) {
                updateCountdown();
                progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 300);
            } else if (msg.what == MSG_END) {
                progressHandler.removeCallbacksAndMessages(null);
                showEndCover();
                onVideoEnd(RewardVideoController.this);
            }
        }
    };


    /**
     * Latches: rewardSent is set the first time the reward fires, loadErrorReported the first time
     * reportLoadError runs.
     */
    public boolean rewardSent = false;
    public boolean loadErrorReported = false;

    /**
     * On invalid data it reports REWARD_VIDEO_DATA_ERROR and finishes the activity before any
     * content view is set.
     */
    public void setup(Activity activity, String adKey, Bundle savedInstanceState) {

        this.activity = activity;
        this.adKey = adKey;
        overlay = new RewardVideoOverlay(activity);

        player = new VideoPlayer();

        // Both lookups are keyed by adKey, so the ad data must already be cached under that key.
        adData = AdSdkUtils.getNativeCache(adKey);
        slotConfig = AdSdkUtils.getRequestConfig(adKey);
        // The video's URL; a missing cache entry reaches the isDataValid check below.
        videoUrl = adData == null || adData.videoInfo == null ? null : adData.videoInfo.url;
        // Without a slot config the video starts muted, which is the field's default.
        if (slotConfig != null) {
            isMuted = slotConfig.muted;
        }

        ((RewardVideoOverlay) overlay).setSoundEnabled(!isMuted);

        listenerHolder = new ListenerHolder(activity, adKey, eventRecorder, new AdClickListener());
        boolean isKeyValid = !TextUtils.isEmpty(adKey);
        boolean isVideoValid = !TextUtils.isEmpty(videoUrl);
        boolean isDataValid = adData != null;
        boolean isUrlValid = !TextUtils.isEmpty(videoUrl);
        boolean isValid = isKeyValid && isVideoValid && isDataValid && isUrlValid;

        // Besides the ad fields, the ListenerHolder must have its activity, ad data, key, tracker
        // and click handler; any null among them also fails the check.
        if (isValid && listenerHolder != null) {
            ListenerHolder holder = listenerHolder;
            isValid = holder.activity != null
                    && holder.adData != null
                    && holder.adKey != null
                    && holder.eventTracker != null
                    && holder.clickHandler != null;
        } else {
            isValid = false;
        }

        if (!isValid) {
            //数据不完整
            if (AdSdkUtils.getRewardListener(this.adKey) != null) {
                // The error goes, with type 1, to the reward listener registered for adKey if
                // there is one.
                AdEventListener adEventListener = AdSdkUtils.getRewardListener(this.adKey);
                adEventListener.onError(1, ErrorCode.REWARD_VIDEO_DATA_ERROR.code, ErrorCode.REWARD_VIDEO_DATA_ERROR.message);
            }
            activity.finish();
            return;
        }

        coverUrl = null;
        if (adData.videoInfo!=null&&!TextUtils.isEmpty(adData.videoInfo.coverImage)) {
            coverUrl = adData.videoInfo.coverImage;
        }

        // Only covers that start with "http" or "HTTP" count as remote, so an https address
        // matches and a local path does not.
        isRemoteCover = !TextUtils.isEmpty(coverUrl)
                && (coverUrl.startsWith("http")
                || coverUrl.startsWith("HTTP"));

        // The view tree is built only once; a later setup call reuses rootView and its children.
        if (rootView == null) {
            TouchFrameLayout touchLayer = new TouchFrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.CENTER;
            touchLayer.setLayoutParams(layoutParams);
            touchLayer.setDispatchListener(new RewardVideoTouchRecorder(this));

            if (overlay == null) {
                overlay = new RewardVideoOverlay(activity);
                ((RewardVideoOverlay) overlay).setSoundEnabled(!isMuted);
            }
            ((RewardVideoOverlay) overlay).countdownView.setVisibility(View.INVISIBLE);
            ((RewardVideoOverlay) overlay).closeView.setVisibility(View.INVISIBLE);

            backgroundImage = new ImageView(activity);
            backgroundImage.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImage.setVisibility(View.VISIBLE);

            coverView = new ImageView(activity);
            coverView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((ImageView) coverView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverView.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingBar = new ProgressBar(activity);
            loadingBar.setLayoutParams(loadingParams);

            // Tint is applied only above API 21, so from 22 onward; older devices keep the default
            // spinner color.
            if (Build.VERSION.SDK_INT > 21) {
                loadingBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                loadingBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#008577")));
            }


            textureView = new TextureView(activity);
            textureView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A remote cover is loaded through ImageLoader first; otherwise player setup starts
            // after the layer is laid out, via post.
            if (isRemoteCover) {
                touchLayer.addView(coverView);

                ImageLoader imageLoader = new ImageLoader(activity);
                imageLoader.url = coverUrl;
                imageLoader.loadedCallback = new ImageLoadCallback(this, activity);

                // 使用ImageLoader加载图片
                imageLoader.load((ImageView) coverView);
            } else {
                // Without a remote cover, PlayerInitRunnable runs once the touch layer is attached
                // to a window.
                touchLayer.post(new PlayerInitRunnable(this, activity));
            }
            // The texture is added after the cover, so it is drawn on top of it until showEndCover
            // hides the texture.
            touchLayer.addView(textureView);

            RelativeLayout container = new RelativeLayout(activity);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Children are added in drawing order: the background at the back, then the touch
            // layer, with the logo and loading bar on top.
            container.addView(backgroundImage);
            container.addView(touchLayer);
            container.addView(((RewardVideoOverlay) overlay).logoView);
            container.addView(loadingBar);

            loadingBar.setVisibility(View.VISIBLE);
            AdLogoLoader.attach(activity, container, AdSdkUtils.getSupportedTypes(slotConfig));

            // The touch layer is also the click target, so a tap anywhere on the video goes to
            // RewardVideoClickListener.
            clickLayer = touchLayer;
            rootView = container;
        }
        rootView.setBackgroundColor(Color.parseColor("#000000"));
        activity.setContentView(rootView);
        // ContentSetupRunnable runs after setContentView, once the root has been laid out.
        rootView.post(new ContentSetupRunnable(this));

        // A saved state with "Final" true means the video had finished, so the player is not
        // started and the end cover is shown straight away.
        boolean shouldRestore = savedInstanceState != null && savedInstanceState.getBoolean("Final", false);
        if (!shouldRestore) {
            if (player == null) {
                player = new VideoPlayer();
            }

            player.callback = new RewardVideoPlayerListener(this);
            player.initPlayer(textureView, videoUrl);

            // Muting is applied only if initPlayer has already created the media player.
            if (isMuted && player.mediaPlayer != null) {
                player.mediaPlayer.setVolume(0, 0);
            }

            ((RewardVideoOverlay) overlay).endListener = new RewardEndCardCloseListener(this);
            clickLayer.setOnClickListener(new RewardVideoClickListener(this));
        } else {
            ((RewardVideoOverlay) overlay).endListener = new RewardEndCardCloseListener(this);
            clickLayer.setOnClickListener(new RewardVideoClickListener(this));
            showEndCover();
        }
    }

    /**
     * finished is set first, so startProgress refuses to resume afterwards. The overlay's end view
     * replaces the countdown and close views, and the background image is hidden; any exception
     * here is swallowed.
     */
    public final void showEndCover() {
        try {
            finished = true;
            if (overlay != null) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                ((RewardVideoOverlay) overlay).endView.setVisibility(View.VISIBLE);
                ((RewardVideoOverlay) overlay).closeView.setVisibility(View.INVISIBLE);
                ((RewardVideoOverlay) overlay).countdownView.setVisibility(View.INVISIBLE);

                // With a remote cover the texture is hidden and the cover image takes its place as
                // the end frame.
                if (isRemoteCover) {
                    textureView.setVisibility(View.INVISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                }
            }
            if (backgroundImage != null) {
                backgroundImage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Does nothing while mediaPlayer is null. Times are in milliseconds and divided as integers. A
     * duration of 30000 gives base 30 and threshold 30 − 22.5 = 7.5, so at position 22000 the
     * remaining 8 s pays nothing, while at 23000 the remaining 7 s pays. The reward needs a
     * duration over 1000 ms and a registered listener, and fires once.
     */
    public final void updateCountdown() {
        if (mediaPlayer == null) {
            return;
        }

        int currentPosition = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        int remainingTime = (duration - currentPosition) / 1000;
        ((RewardVideoOverlay) overlay).countdownView.setText(String.valueOf(remainingTime));
        int base = duration / 1000;
        double v = base * 0.75;
        if (remainingTime < base - v && duration > 1000 && !rewardSent && AdSdkUtils.getRewardListener(adKey) != null) {
            rewardSent = true;
            AdEventListener adEventListener = AdSdkUtils.getRewardListener(adKey);
            if (adEventListener != null) {
                adEventListener.onReward();
            }
            // rewardSent is already set, so a missing ListenerHolder skips only the video_callback
            // report, not the reward.
            if (listenerHolder == null) {
                return;
            }
            OwnAdEventTracker eventTracker = listenerHolder.eventTracker;
            if (eventTracker != null) {
                // The video_callback URLs are reported with the tracker's default params, then the
                // key is marked as reported.
                List<String> eventsList = Collections.singletonList("video_callback");

                AdSdkUtils.reportEvent(eventTracker.copyTrackUrls("video_callback"),
                        eventTracker.createEventParams(eventTracker.getDefaultParams()));
                eventTracker.markReported(eventsList.toArray(new String[]{}));
            }
        }
    }

    /**
     * Skipped after the end cover or without a player. The countdown updates at once and the
     * player resumes. Any pending tick is removed before the next one is posted, so only one tick
     * chain runs: the first tick comes after 100 ms, later ones every 300 ms.
     */
    public void startProgress() {
        try {
            if (finished || player == null || mediaPlayer == null) {
                return;
            }
            updateCountdown();
            player.resume();
            if (progressHandler != null) {
                progressHandler.removeMessages(MSG_PROGRESS);
                progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Static so helper classes can report completion: the reward listener's onVideoComplete first,
     * then the tracker's onVideoEnd.
     */
    public static void onVideoEnd(RewardVideoController controller) {
        AdEventListener adEventListener = AdSdkUtils.getRewardListener(controller.adKey);
        if (adEventListener != null) {
            adEventListener.onVideoComplete();
        }

        if (controller.listenerHolder == null) {
            return;
        }

        OwnAdEventTracker eventTracker = controller.listenerHolder.eventTracker;
        if (eventTracker != null) {
            eventTracker.onVideoEnd();
        }
    }

    /**
     * Synchronized on the controller, so only the first call reports. It shows the end cover,
     * stops countdown ticks and releases the player before telling the reward listener. The
     * listener's message is the error code, a colon and REWARD_VIDEO_STEP_LOAD_ERROR's message.
     */
    public static void reportLoadError(RewardVideoController controller, int errorType, int errorCode) {
        synchronized (controller) {
            if (!controller.loadErrorReported) {
                controller.showEndCover();

                if (controller.progressHandler != null) {
                    controller.progressHandler.removeMessages(MSG_PROGRESS);
                }
                if (controller.player != null) {
                    controller.player.release();
                }

                controller.loadErrorReported = true;
                AdEventListener adEventListener = AdSdkUtils.getRewardListener(controller.adKey);
                if (adEventListener != null) {
                    adEventListener.onError(1, errorType, errorCode + ":" + ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.message);
                }

                if (controller.listenerHolder == null) {
                    return;
                }
                OwnAdEventTracker eventTracker = controller.listenerHolder.eventTracker;
                if (eventTracker != null) {
                    eventTracker.onVideoError();
                }
            }
        }
    }

    /**
     * Receives the clicked value from AdClickHandler.finishClick: false reports an ad click to the
     * reward listener, true removes the slot config's restrict flag through AdSdkUtils.
     */
    public class AdClickListener implements AdClickHandler.ClickCallback {
        @Override
        public void onClick(View view, boolean success) {
            if (!success) {
                AdEventListener adEventListener = AdSdkUtils.getRewardListener(RewardVideoController.this.adKey);
                if (adEventListener != null) {
                    adEventListener.onAdClicked();
                }
            } else {
                AdSdkUtils.removeRestrictFlag(slotConfig);
            }
        }
    }

}
