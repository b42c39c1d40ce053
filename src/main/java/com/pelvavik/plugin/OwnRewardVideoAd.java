/*
 * Loads and shows a reward video ad from the plugin's own ad request. The constructor marks the
 * slot config as type 4 and builds a request task with this object as its load callback; loadAd
 * sends the request. onLoadSuccess keeps the first ad, builds its event tracker, may prefetch the
 * video and then tells the listener. showAd puts the listener, ad data and slot config into static
 * caches under requestId and opens RewardVideoAdActivity, passing only that id. Clicks and
 * playback progress are reported through the tracker.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.activity.RewardVideoAdActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 激励视频广告
 */
public class OwnRewardVideoAd extends RewardVideoAdBase implements AdLoadCallback {

    public final AdRequestTask requestTask;
    public OwnAdData adInfo;
    public OwnAdEventTracker eventTracker;
    public final String requestId;

    public OwnRewardVideoAd(Context context, AdSlotConfig slotConfig, AdEventListener listener) {
        super(context, slotConfig, listener);
        // adType is set before the AdRequestTask is built, so the request is made with it.
        slotConfig.adType = 4;
        requestTask = new AdRequestTask(this.context, this.slotConfig, this);
        // requestId is the current time in millis followed by two random numbers from 0 to 99,
        // with no padding; at 1000 ms with draws 7 and 42 it is "1000742".
        requestId = System.currentTimeMillis() + generateId();
    }

    @Override
    public void loadAd() {
        AdRequestHelper.requestAd(requestTask.params, requestTask);
    }

    /**
     * Each part is Math.random() * 100 truncated to 0..99; the two are joined as text, giving 2 to
     * 4 digits.
     */
    public final String generateId() {
        int first = (int) (Math.random() * 100);
        int second = (int) (Math.random() * 100);
        return String.valueOf(first) + second;
    }

    public void prefetchVideo() {
        try {
            //start cache video
            if (adInfo != null && adInfo.videoInfo != null && !TextUtils.isEmpty(adInfo.videoInfo.url)) {
                // No listener is passed, so nothing here waits for or reacts to the download.
                MediaCache.Holder.instance.fetch(1, adInfo.videoInfo.url, null);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onLoadSuccess(List adBeans) {
        // A null or empty list produces no callback at all; only the first element is used.
        if (adBeans != null && adBeans.size() > 0) {
            adInfo = (OwnAdData) adBeans.get(0);
            if (adInfo != null) {
                // The tracker is made as soon as data arrives, before the listener check, so
                // clicks and progress can still be reported without a listener.
                eventTracker = new OwnAdEventTracker(adInfo, new TrackerClickInfo());
                if (listener != null) {
                    // A creative without a video URL is reported as an error, and onAdLoaded is
                    // never fired for it.
                    if (adInfo.videoInfo == null || TextUtils.isEmpty(adInfo.videoInfo.url)) {
                        listener.onError(1, ErrorCode.REWARD_VIDEO_DATA_ERROR.code, ErrorCode.REWARD_VIDEO_DATA_ERROR.message);
                        return;
                    }
                    // In mode 2 the video is not prefetched here.
                    if (mode != 2) {
                        prefetchVideo();
                    }
                    // The ad's flag is copied into slotConfig.optionFlag before the listener
                    // callbacks, so they already see it.
                    copyOptionFlag(slotConfig);
                    listener.onAdLoaded(OwnRewardVideoAd.this);
                    listener.onRewardVideoCached();
                }
            } else {
                if (listener != null) {
                    listener.onError(1, -1, "ad empty");
                }
            }
        }
    }

    /**
     * The flag is copied only when the config reports hasOption().
     */
    private void copyOptionFlag(AdSlotConfig slotConfig) {
        if(adInfo!=null ) {
            if (slotConfig != null && slotConfig.hasOption()) {
                slotConfig.optionFlag = adInfo.flagged;
            }
        }

    }

    @Override
    public void onAdError(int code, String message) {
        if (listener != null) {
            listener.onError(1, code, message);
        }
    }

    @Override
    public void clickPosition(double x, double y) {
        if (eventTracker != null) {
            // Coordinates are truncated to whole numbers, so 12.8 becomes 12.
            eventTracker.reportClick((long) x, (long) y);
        }
    }

    @Override
    public void reportProgress(int currentPosition, int totalDuration) {
        if (eventTracker != null && adInfo != null) {
            eventTracker.reportProgress(currentPosition, totalDuration);
        }
    }

    @Override
    public boolean isValid() {
        // 600000 ms is 10 minutes after loadTime.
        return System.currentTimeMillis() - loadTime < 600000L;
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public int getInteractionType() {
        int interactionType = 0;
        if (adInfo != null) {
            // Any clickAction other than 2 maps to 1. The result is 0 only when no ad is
            // loaded.
            interactionType = adInfo.clickAction == 2 ? 2 : 1;
        }
        return interactionType;
    }

    @Override
    public Object getAdObject() {
        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        if (!TextUtils.isEmpty(requestId) && adInfo != null && adInfo.videoInfo != null && !TextUtils.isEmpty(adInfo.videoInfo.url) && slotConfig != null) {
            //clear current caches
            if (AdSdkUtils.rewardListenerCache != null && AdSdkUtils.rewardListenerCache.size() > 0) {
                // Clearing all three maps first leaves entries only for the ad being shown.
                AdSdkUtils.rewardListenerCache.clear();
            }
            if (AdSdkUtils.nativeAdCache != null && AdSdkUtils.nativeAdCache.size() > 0) {
                AdSdkUtils.nativeAdCache.clear();
            }
            if (AdSdkUtils.requestConfigCache != null && AdSdkUtils.requestConfigCache.size() > 0) {
                AdSdkUtils.requestConfigCache.clear();
            }

            //save callback to static map
            if (AdSdkUtils.rewardListenerCache == null) {
                // The true argument makes the map access-ordered rather than insertion-ordered.
                AdSdkUtils.rewardListenerCache = new LinkedHashMap<>(16, 0.75F, true);
            }
            if (!TextUtils.isEmpty(requestId) && listener != null) {
                AdSdkUtils.rewardListenerCache.put(requestId, listener);
            }
            //save creative to static map
            if (AdSdkUtils.nativeAdCache == null) {
                AdSdkUtils.nativeAdCache = new LinkedHashMap<>(16, 0.75F, true);
            }
            if (!TextUtils.isEmpty(requestId) && adInfo != null) {
                AdSdkUtils.nativeAdCache.put(requestId, adInfo);
            }
            //save config to static map
            if (AdSdkUtils.requestConfigCache == null) {
                AdSdkUtils.requestConfigCache = new LinkedHashMap<>(16, 0.75F, true);
            }
            if (!TextUtils.isEmpty(requestId) && slotConfig != null) {
                AdSdkUtils.requestConfigCache.put(requestId, slotConfig);
            }
            // Only requestId travels in the intent, as EXTRA_SLOT_ID; the listener, ad data and
            // config stay in the static maps under that key.
            final Intent intent = new Intent();
            intent.setClass(activity, RewardVideoAdActivity.class);
            intent.putExtra(ExtKeys.EXTRA_SLOT_ID, requestId);
            activity.startActivity(intent);
        } else {
            if (listener != null) {
                // If requestId, the video URL or slotConfig is missing, onLoadError is reported
                // and no activity is started.
                listener.onLoadError(1, ErrorCode.REWARD_VIDEO_DATA_ERROR.code, ErrorCode.REWARD_VIDEO_DATA_ERROR.message);
            }
        }
    }
}
