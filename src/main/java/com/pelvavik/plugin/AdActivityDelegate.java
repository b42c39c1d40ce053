/*
 * Drives a full-screen, portrait reward-video activity by handing its lifecycle to a
 * RewardVideoController. setActivity must run before the create callbacks: onBeforeCreate sets the
 * window flags, then onAfterCreate reads the slot ID from the launch intent and either sets up the
 * controller or finishes the activity. Any exception during setup sets hasError, reports a load
 * error to the slot's reward listener and drops the slot's entries from the three AdSdkUtils
 * caches. Pause and stop halt progress message 1, resume restarts progress, and destroy clears the
 * caches under the controller's ad key, all handler messages and the player.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.pelvavik.fusionsdk.activity.AdDelegate;

/**
 * 激励视频 Activity（AdActivity）的生命周期委托。
 *
 * <p>主要负责：</p>
 * <ul>
 *     <li>接管 AdActivity 的生命周期回调（create/destroy/pause/resume/stop）</li>
 *     <li>将生命周期转交给 {@link RewardVideoController}</li>
 * </ul>
 */
public class AdActivityDelegate implements AdDelegate {

    /** 关联的 Activity */
    public Activity activity;
    /** 激励视频控制器 */
    public final RewardVideoController controller;
    /** 标记是否发生致命错误（onBackPressed 使用） */
    public boolean hasError;

    /**
     * 构造激励视频活动委托。
     */
    public AdActivityDelegate() {
        this.controller = new RewardVideoController();
        this.hasError = false;
    }

    /**
     * 对应 AdActivity.onCreate 之后的回调。
     *
     * @param bundle   savedInstanceState
     * @param intent   LaunchIntent (unused）
     */
    @Override
    public void onAfterCreate(Bundle bundle, Intent intent) {
        // Declared outside the try so the catch block can use a slot ID read before the failure;
        // it stays null if the failure came first, and then nothing is reported or cleared.
        String slotId = null;

        try {
            // 锁定竖屏
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // 从 Intent 中提取广告位 ID
            slotId = activity.getIntent().getStringExtra(ExtKeys.EXTRA_SLOT_ID);

            // An empty or missing slot ID closes the activity without reporting any error.
            if (controller != null && !TextUtils.isEmpty(slotId)) {
                controller.setup(activity, slotId, bundle);
            } else if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            // 根据 slot ID 通知上游加载失败并清理缓存
            hasError = true;
            // A failure in this cleanup skips the remaining steps but still lets the activity
            // finish below.
            try {
                if (!TextUtils.isEmpty(slotId)) {
                    AdEventListener listener = AdSdkUtils.getRewardListener(slotId);
                    if (listener != null) {
                        listener.onError(1, ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.code,
                                ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.message);
                    }
                    // These are the same three caches onDestroy clears, there keyed by
                    // controller.adKey instead of the slot ID.
                    if (AdSdkUtils.rewardListenerCache != null) {
                        AdSdkUtils.rewardListenerCache.remove(slotId);
                    }
                    if (AdSdkUtils.nativeAdCache != null) {
                        AdSdkUtils.nativeAdCache.remove(slotId);
                    }
                    if (AdSdkUtils.requestConfigCache != null) {
                        AdSdkUtils.requestConfigCache.remove(slotId);
                    }
                }
            } catch (Exception ignored) {
                // 不再继续清理
            }

            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 处理返回键。
     *
     * @return true 表示已消费
     */
    @Override
    public boolean onBackPressed() {
        // Returns false once onAfterCreate has caught an exception, so back is not consumed after
        // a failed setup; true otherwise.
        return !hasError;
    }

    /**
     * 对应 AdActivity.onCreate 之前的回调。
     *
     * @param bundle   savedInstanceState
     * @param intent   LaunchIntent
     */
    @Override
    public void onBeforeCreate(Bundle bundle, Intent intent) {
        try {
            if (activity != null) {
                // requestWindowFeature is only accepted before the activity's content is set,
                // which is why this runs in the before-create callback.
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ignored) {
            // 忽略窗口配置失败
        }
    }

    /**
     * 销毁当前 Activity 时的回调。
     */
    @Override
    public void onDestroy() {
        if (controller != null) {
            // 清理缓存中的广告数据
            if (!TextUtils.isEmpty(controller.adKey)) {
                String key = controller.adKey;
                if (AdSdkUtils.rewardListenerCache != null) {
                    AdSdkUtils.rewardListenerCache.remove(key);
                }
                if (AdSdkUtils.nativeAdCache != null) {
                    AdSdkUtils.nativeAdCache.remove(key);
                }
                if (AdSdkUtils.requestConfigCache != null) {
                    AdSdkUtils.requestConfigCache.remove(key);
                }
            }

            // 清除所有回调和消息
            if (controller.progressHandler != null) {
                // Passing null removes every pending callback and message, so no progress tick
                // runs after destroy.
                controller.progressHandler.removeCallbacksAndMessages(null);
            }

            try {
                // Release errors are swallowed so that destroy always completes.
                if (controller.player != null) {
                    controller.player.release();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Activity 暂停时的回调。
     */
    @Override
    public void onPause() {
        if (controller != null) {
            if (controller.progressHandler != null) {
                // Only progress messages with what 1 are dropped; onResume restarts them through
                // startProgress.
                controller.progressHandler.removeMessages(1);
            }
            if (controller.player != null) {
                controller.player.pause();
            }
        }
    }

    /**
     * Activity 恢复时的回调。
     */
    @Override
    public void onResume() {
        if (controller != null) {
            controller.startProgress();
        }
    }

    /**
     * 保存实例状态时的回调。
     *
     * @param bundle outState Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (controller != null) {
            // 标记实例状态已保存
            if (bundle != null) {
                bundle.putBoolean("Final", true);
            }
        }
    }

    /**
     * Activity 停止时的回调。
     */
    @Override
    public void onStop() {
        if (controller != null && controller.progressHandler != null) {
            // Stop halts progress ticks like onPause but leaves the player untouched.
            controller.progressHandler.removeMessages(1);
        }
    }

    /**
     * 注入 Activity 引用。
     *
     * @param activity Activity 实例
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
