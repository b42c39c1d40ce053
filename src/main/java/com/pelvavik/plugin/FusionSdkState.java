package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.FusionNative;
import com.pelvavik.fusionsdk.controller.CustomController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 广告SDK内部运行时状态持有。
 */
public class FusionSdkState {
    public static boolean initTaskStarted;
    public static Context appContext;
    public static String appId;
    public static String channelId;
    public static String subChannel;
    public static String deviceInfoJson;
    public static String extraInfo;
    public static String userId;
    public static CustomController customController;
    public static ConfigResponse.FlushConfig sharedHelper;
    public static ExecutorService executor;
    public static boolean initDone;
    public static boolean permissionGranted;
    public static boolean debugMode;
    public static long activeTime;
    public static boolean activeLoaded;

    public static boolean activeReported;
    public static boolean optOut;
    public static int[] directDownloadNetworkTypes;
    public static long lastReportTime;
    public static boolean serverEnabled;
    public static boolean launchTimesLoaded;
    public static long installTime;
    public static long sessionStart;
    public static long lastSyncTime;
    public static long firstUpdateTime;
    public static long lastLaunchTime;

    public static void init(Context context) {
        if (appContext == null && null != context) {
            appContext = context.getApplicationContext();
        }
        if (!initTaskStarted) {
            ThreadPool.getExecutor().execute(new InitTask());
            initTaskStarted = true;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            String value = null;
            try {
                value = FusionNative.sTempAppId;
            } catch (Throwable ignored) {
            }
            appId = value;
        }
        return appId;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setChannelId(String channel, boolean overwrite) {
        if ((channelId == null && !TextUtils.isEmpty(channel)) || (overwrite && !TextUtils.isEmpty(channel))) {
            channelId = channel;
        }
    }

    public static String getDeviceInfoJson() {
        return deviceInfoJson;
    }

    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            String value = null;
            try {
                value = FusionNative.sTempUserId;
            } catch (Throwable ignored) {
            }
            userId = value;
        }
        return userId;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }

    public static ConfigResponse.FlushConfig getSharedHelper() {
        if (sharedHelper == null) {
            sharedHelper = new ConfigResponse.FlushConfig();
        }
        return sharedHelper;
    }

    // Persists the first non-zero active time once and keeps it in memory.
    public static void setActiveTime(long time) {
        if (appContext != null) {
            if (!activeReported) {
                if (time == 0L) return;
                activeReported = true;
                AdSdkUtils.putPrefString(appContext, "at",
                        String.valueOf(time));
            }
        }
        if (!(activeTime == 0L)) return;
        if (time == 0L) return;
        activeTime = time;
    }

    public static long getActiveTime() {
        if (appContext != null && activeTime == 0L && !activeLoaded) {
            activeLoaded = true;
            long v = 0L;
            try {
                String stored = AdSdkUtils.getPrefString(appContext, "at");
                if (!TextUtils.isEmpty(stored)) {
                    v = Long.parseLong(stored);
                }
            } catch (Exception ignored) {
            }
            activeTime = v;
        }
        return activeTime;
    }

    // Loads the stored launch-time record once, filling in and saving missing values.
    public static void loadLaunchTimes() {
        if (launchTimesLoaded) return;
        try {
            long nowMs = System.currentTimeMillis();
            String raw = AdSdkUtils.getJsonPref(appContext, "kfd");
            if (raw != null) {
                JSONObject o = new JSONObject(raw);
                installTime = o.optLong(ConfigKeys2.installTimeKey);
                sessionStart = o.optLong(ConfigKeys2.sessionStartKey);
                firstUpdateTime = o.optLong(ConfigKeys2.firstUpdateKey);
                lastLaunchTime = o.optLong(ConfigKeys2.lastLaunchKey);
            }
            if (installTime == 0L) {
                installTime = nowMs;
                AdSdkUtils.putCachedValue(appContext,
                        ConfigKeys2.installTimeKey, installTime);
            }
            if (firstUpdateTime == 0L) {
                firstUpdateTime = installTime;
                AdSdkUtils.putCachedValue(appContext,
                        ConfigKeys2.firstUpdateKey, firstUpdateTime);
            }
            if (lastLaunchTime == 0L) {
                lastLaunchTime = nowMs;
            }
            AdSdkUtils.putCachedValue(appContext,
                    ConfigKeys2.lastLaunchKey, nowMs);
        } catch (Exception ignored) {
        }
        launchTimesLoaded = true;
    }

    static {
        initDone = false;
        permissionGranted = false;
        debugMode = false;
        optOut = false;

        lastReportTime = -1L;

        executor = Executors.newSingleThreadExecutor();
    }
}
