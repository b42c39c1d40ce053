/*
 * Loads and shows a reward video through RewardVideoAD and relays its callbacks to the slot's
 * AdEventListener. loadAd initializes the SDK and builds the ad with sound set from the slot's
 * muted flag. It adds server-side verification options when the plugin version and user id allow,
 * then starts loading. On show, the listener adapter records this ad and the current activity in
 * AdTracker's shared tracker. detachViews moves the activity's decor children into cachedViews and
 * restoreViews puts them back, so a restore only returns what an earlier detach took.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * GDT reward video (platform 2). It can also move an activity's decor children out and back again through
 * detachViews and restoreViews.
 */
public class GdtRewardVideoAd extends RewardVideoAdBase implements AdTracker.TrackerSlot {
    /**
     * A new instance is created on each loadAd. showAd calls it without a null check, so loadAd
     * has to run first.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * Maps a decor child's index at detach time to the view itself.
     */
    public SparseArray<View> cachedViews;

    public GdtRewardVideoAd(Context context, AdSlotConfig config, AdEventListener listener) {
        super(context, config, listener);
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initGdtAds(context, slotConfig.appId);
        // The sound is on unless the slot is muted.
        rewardVideoAd = new RewardVideoAD(context, slotConfig.posId
                , new RewardVideoListenerAdapter(), !slotConfig.muted);
        // 判断是否需要配置服务端验证参数
        String pluginVer = null;
        try {
            // The version is read only when the plugin class for platform 2 is present. Any
            // failure leaves pluginVer null, which skips verification.
            boolean has = AdSdkUtils.isPluginClassPresent(2);
            pluginVer = has ? String.valueOf(AdSdkUtils.getPluginVersion()) : null;
        } catch (Throwable th) {
            // do nothing
        }
        try {
            // Options are set only when the version parses to 1200 or more and a user id is
            // present, so version 1199 or an empty userId adds none; custom data is optional. A
            // version that does not parse throws, the catch below takes it, and loading still
            // proceeds.
            if (!TextUtils.isEmpty(pluginVer) && Integer.parseInt(pluginVer) >= 1200) {
                String userId = slotConfig.userId;
                String customData = slotConfig.customData;
                if (!TextUtils.isEmpty(userId)) {
                    ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
                    builder.setUserId(userId);
                    if (!TextUtils.isEmpty(customData)) {
                        builder.setCustomData(customData);
                    }
                    rewardVideoAd.setServerSideVerificationOptions(builder.build());
                }
            }
        } catch (Throwable th) {
            // do nothing
        }
        // Loading starts even if the verification step failed.
        rewardVideoAd.loadAD();
    }

    @Override
    public void restoreViews(Activity activity) {
        // 恢复activity被detach的视图
        try {
            // There is nothing to restore when no detach ran or it found no children.
            if (cachedViews == null || cachedViews.size() <= 0) {
                return;
            }
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // SparseArray keys come back in ascending order. For example, keys 0 and 1 are
            // inserted at 0 and then 1, which rebuilds the original order.
            for (int i = 0; i < cachedViews.size(); i++) {
                int index = cachedViews.keyAt(i);
                View view = cachedViews.valueAt(i);
                // Each view is put back at the index it had when detached. The entries go after
                // restore, so a second restore adds nothing.
                decorView.addView(view, index);
            }
            cachedViews.clear();
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void detachViews(Activity activity) {
        // 从decor view中拿走所有子视图
        try {
            // The index map is reused across calls; restore empties it.
            if (cachedViews == null) {
                cachedViews = new SparseArray<>();
            }
            // Any exception, such as a decor view that is not a ViewGroup, is swallowed here and
            // in restoreViews.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            for (int i = 0; i < decorView.getChildCount(); i++) {
                // Each child is recorded under its current index before any are removed. For
                // example, two children go in under keys 0 and 1, and then the decor view is
                // emptied until restoreViews.
                cachedViews.put(i, decorView.getChildAt(i));
            }
            decorView.removeAllViews();
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.showAD(activity);
    }

    @Override
    public int getInteractionType() {
        return BiddingUtils.checkInstallState(this.rewardVideoAd);
    }

    @Override
    public boolean isValid() {
        // The ad object's own isValid decides when the object exists and does not throw; otherwise
        // the base class decides.
        try {
            if (this.rewardVideoAd != null) {
                return this.rewardVideoAd.isValid();
            }
        } catch (Throwable th) {
            // do nothing
        }
        return super.isValid();
    }

    @Override
    public Object getAdObject() {
        return rewardVideoAd;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void reportLoss(int reason, int winPrice) {
        BiddingUtils.notifyLoss(rewardVideoAd, reason, winPrice);
    }

    @Override
    public void reportEcpm(double ecpm, double price) {
        // ecpm and price are truncated to int for the win notice, so 12.7 becomes 12.
        BiddingUtils.notifyWin(rewardVideoAd, (int) ecpm, (int) price);
    }

    /**
     * Maps RewardVideoADListener callbacks to the plugin listener. Exposure is ignored, and
     * showing is reported from onADShow.
     */
    public class RewardVideoListenerAdapter implements RewardVideoADListener {

        @Override
        public void onADLoad() {
            if (listener != null) {
                // The download confirm listener is attached only when a listener exists, just
                // before the load is reported.
                AdSdkUtils.setDownloadConfirmListener(rewardVideoAd);
                listener.onAdLoaded(GdtRewardVideoAd.this);
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onADShow() {
            if (listener != null) {
                listener.onAdShow();
            }
            try {
                // The tracker's ad and activity holders are replaced only when a current activity
                // is known. Exceptions are dropped, since onAdShow has already gone out.
                Activity activity = ActivityTracker.getCurrentActivity();
                AdTracker tracker = AdTracker.TrackerHolder.tracker;
                if (activity != null) {
                    tracker.adRef = new WeakHolder<GdtRewardVideoAd>(GdtRewardVideoAd.this);
                    tracker.activityRef = new WeakHolder<Activity>(activity);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // A map containing REWARD_VALUE_KEY stores that value as a string in
            // slotConfig.rewardValue, so a value of 10 becomes "10". The listener is told of the
            // reward either way.
            if (map != null && map.size() > 0) {
                String key = PluginConstants.REWARD_VALUE_KEY;
                if (map.containsKey(key)) {
                    slotConfig.rewardValue = String.valueOf(map.get(key));
                }
            }
            if (listener != null) {
                listener.onReward();
            }
        }

        /**
         * This version, without a map, only notifies the listener and leaves rewardValue as it
         * was.
         */
        public void onReward() {
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onADClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onADClose() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoCached() {
            if (listener != null) {
                listener.onRewardVideoCached();
            }
        }

        @Override
        public void onError(AdError error) {
            if (listener != null) {
                // The SDK's code and message are forwarded unchanged with type 2.
                listener.onError(2, error.getErrorCode(), error.getErrorMsg());
            }
        }
    }
}
