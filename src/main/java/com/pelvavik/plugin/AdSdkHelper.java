/*
 * Sets up the fusion ad SDK and several third-party ad SDKs from static methods that share
 * process-wide state in FusionSdkState, AdSdkUtils and per-SDK flag classes. initFusionSdk must
 * run first: it fills FusionSdkState, installs the crash handler, gathers device data and
 * registers activity callbacks. preloadRuntimeData re-initialises that state, sends a config
 * request when the calendar day changes, and loads the price cache once. Most per-SDK init methods
 * check a static flag so later calls do nothing, and catch every Throwable so a failing SDK never
 * reaches the caller. When AdSdkUtils.hasSdkController() is true, each SDK is also given privacy
 * answers taken from AdSdkUtils checks.
 */
package com.pelvavik.plugin;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.huawei.openalliance.ad.inter.HiAd;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.FusionNative;
import com.pelvavik.fusionsdk.IFusionAdSDKListener;
import com.mcto.sspsdk.QyClientInfo;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告SDK初始化管理器
 * 负责第三方广告SDK的初始化、隐私合规配置、网络设置、Activity注册等功能
 *
 * 主要功能：
 * 1. 多广告平台SDK初始化（GroMore/穿山甲、百度、快手、京东、优量汇、华为、Sigmob、游可赢、爱奇艺）
 * 2. 隐私合规配置（信息读取权限）
 * 3. Activity生命周期回调注册
 * 4. Application上下文初始化
 *
 */
public class AdSdkHelper {
    public static int initMode;
    /**
     * Checked at the start of initFusionSdk and set only after every setup step there has run.
     * Once true, a later call returns without calling the listener at all.
     */
    public static final AtomicBoolean fusionInited = new AtomicBoolean(false);
    /**
     * Makes setWebViewDataSuffix act once per process. Android accepts a WebView data directory
     * suffix only before WebView is first used in the process.
     */
    public static boolean webViewSuffixSet = false;
    // 确保 PluginUtils.clearDexCache 只执行一次的标志
    public static final AtomicBoolean appContextInited = new AtomicBoolean(false);

    /**
     * No flag guards this method, so each call with a non-empty appId runs KsAdSDK.init again. An
     * empty appId does nothing. The custom controller is attached only when hasSdkController is
     * true, and 10 is passed to applyPersonalAdsSetting after init.
     */
    public static void initKuaishouAds(Context context, String appId, String appName) {
        try {
            if (!TextUtils.isEmpty(appId)) {
                SdkConfig.Builder builder = new SdkConfig.Builder().appId(appId).appName(appName).debug(false);
                try {
                    if (AdSdkUtils.hasSdkController()) {
                        // The inner try means a failure while building the controller still lets
                        // the SDK initialise without it.
                        builder.customController(new KuaishouCustomController());
                    }
                } catch (Throwable th) {
                }
                KsAdSDK.init(context.getApplicationContext(), builder.build());
                AdSdkUtils.applyPersonalAdsSetting(10);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Runs three steps in order: a one-time dex cache clear, a day-change check that may send a
     * GlobalConfigRequest, and a one-time load of the price cache from the "snhpk" preference.
     */
    public static void preloadRuntimeData(Context context) {
        Context appCtx = context.getApplicationContext();
        try {
            if (!appContextInited.get()) {
                PluginUtils.clearDexCache(appCtx.getApplicationContext());
                appContextInited.set(true);
            }
        } catch (Exception e) {
        }
        // Must run before the date check, which reads lastSyncTime from the initialised state.
        FusionSdkState.init(appCtx);
        // A zero or negative lastSyncTime means no previous fetch is recorded, so no refresh is
        // scheduled.
        if (FusionSdkState.lastSyncTime > 0) {
            // Both dates are formatted in the device's default time zone, so the day boundary is
            // local midnight. For example, a last sync at 23:50 and a call at 00:10 the next day
            // give two different dates and send a request. Two times on the same day send nothing,
            // and a clock set earlier than lastSyncTime also sends nothing.
            long now = System.currentTimeMillis();
            long lastUpdateMs = FusionSdkState.lastSyncTime;
            String lastDate = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                lastDate = sdf.format(new Date(lastUpdateMs));
            } catch (Exception e2) {
            }
            String nowDate = null;
            try {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                nowDate = sdf2.format(new Date(now));
            } catch (Exception e3) {
            }
            // 跨天后重新拉取配置
            if (now > FusionSdkState.lastSyncTime && !TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(nowDate) && !lastDate.equals(nowDate)) {
                // lastSyncTime is moved to now before the request is sent, so later calls on the
                // same day skip the refresh whatever the request's outcome.
                FusionSdkState.lastSyncTime = now;
                AdSdkUtils.executeRequest(null, new GlobalConfigRequest(FusionSdkState.appContext, AdSdkUtils.getDefaultParams()));
            }
        }
        // The cache monitor is held for the whole load, so concurrent callers wait and only the
        // first one parses the preference.
        PriceCache cache = PriceCache.instance;
        synchronized (cache) {
            if (!cache.loaded) {
                synchronized (cache) {
                    Context ctx = FusionSdkState.appContext;
                    try {
                        // The preference holds a JSON array of objects whose fields ki, kp, kn, kt
                        // and ke become key, price, count, startTime and expireTime.
                        String content = AdSdkUtils.getPrefString(ctx, "snhpk");
                        if (content != null && !TextUtils.isEmpty(content.trim())) {
                            JSONArray arr = new JSONArray(content.trim());
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    if (obj != null) {
                                        PriceEntry entry = null;
                                        try {
                                            String key = obj.getString("ki");
                                            double price = obj.getDouble("kp");
                                            int count = obj.getInt("kn");
                                            long startTime = obj.getLong("kt");
                                            long expire = obj.getLong("ke");
                                            // For example,
                                            // {"ki":"a","kp":1.5,"kn":0,"kt":100,"ke":200} is
                                            // accepted, but kp -1 or kt 0 is rejected. A missing
                                            // or mistyped field makes its getter throw, which the
                                            // inner catch absorbs, so only that element is
                                            // skipped.
                                            if (!TextUtils.isEmpty(key) && price >= 0.0d && count >= 0 && startTime > 0 && expire > 0) {
                                                entry = new PriceEntry();
                                                entry.key = key;
                                                entry.price = price;
                                                entry.count = count;
                                                entry.startTime = startTime;
                                                entry.expireTime = expire;
                                            }
                                        } catch (Exception e) {
                                        }
                                        if (entry != null) {
                                            cache.entries.put(entry.key, entry);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e4) {
                        // Reached when the text is not a JSON array or an element is not an
                        // object. The stored value is deleted so it is not parsed again. Entries
                        // added before the failure stay in the cache.
                        AdSdkUtils.removePref(ctx, "snhpk");
                    }
                }
                // Set even after a failed or empty load, so the preference is read at most once
                // for this cache instance.
                cache.loaded = true;
            }
        }
    }

    /**
     * The result is cached in HttpConstants.userAgent. The WebView data directory suffix is set
     * before WebSettings is touched. API 17 and above read the WebView default user agent, and
     * older versions use the http_agent system property. Exceptions are swallowed, so the result
     * may still be null or empty.
     */
    public static String getUserAgent(Context context) {
        try {
            if (TextUtils.isEmpty(HttpConstants.userAgent)) {
                setWebViewDataSuffix(context);
                if (TextUtils.isEmpty(HttpConstants.userAgent)) {
                    HttpConstants.userAgent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? WebSettings.getDefaultUserAgent(context) : System.getProperty("http_agent");
                }
            }
        } catch (Exception e) {
        }
        return HttpConstants.userAgent;
    }

    /**
     * The listener gets onSdkInitSuccess after a full first run. It gets onSdkInitFail when app is
     * null, appId is empty or a step throws. It gets no callback when setup has already been done.
     */
    public static void initFusionSdk(Application app, String appId, String userId, IFusionAdSDKListener iFusionAdSDKListener) {
        Context context = null;
        try {
            if (app != null) {
                if (!TextUtils.isEmpty(appId)) {
                    if (!fusionInited.get()) {
                        System.currentTimeMillis();
                        context = app.getApplicationContext();
                        // Runs first with the application context, before any shared state is
                        // filled.
                        DownloadEngine.init(context);
                        if (!TextUtils.isEmpty(appId)) {
                            // Both ids are trimmed and stored before FusionSdkState.init runs. An
                            // empty userId leaves any earlier value in place.
                            FusionSdkState.appId = appId.trim();
                        }
                        if (!TextUtils.isEmpty(userId)) {
                            FusionSdkState.userId = userId.trim();
                        }
                        FusionSdkState.init(context);
                        try {
                            if (FusionNative.getContext() == null && context != null) {
                                FusionNative.init(context);
                            }
                            if (!OwnAdRequestPool.ready && context != null) {
                                OwnAdRequestPool.init(context);
                            }
                        } catch (Exception e) {
                        }
                        // Double-checked lazy creation of the single CrashHandler instance.
                        if (CrashHandler.instance == null) {
                            synchronized (CrashHandler.class) {
                                if (CrashHandler.instance == null) {
                                    CrashHandler.instance = new CrashHandler();
                                }
                            }
                        }
                        CrashHandler crashHandler = CrashHandler.instance;
                        try {
                            crashHandler.context = app.getApplicationContext();
                            // Saves the handler that was installed before this one, then replaces
                            // it process-wide.
                            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                        } catch (Exception e) {
                        }
                        // Set here before the device-info and activity steps below.
                        setWebViewDataSuffix(app.getApplicationContext());
                        try {
                            // Device data is gathered once per process. Brightness falls back to 0
                            // when the setting cannot be read, and the SIM operator lookup runs on
                            // the thread pool. The initialized flag is set even when loading
                            // threw, so there is no retry.
                            if (!DeviceIds.initialized) {
                                Context appContext = app.getApplicationContext();
                                try {
                                    DeviceInfoStore.loadIds(appContext);
                                    int brightness = 0;
                                    try {
                                        brightness = Settings.System.getInt(appContext.getContentResolver(), "screen_brightness");
                                    } catch (Exception e2) {
                                    }
                                    DeviceInfoStore.brightness = brightness;
                                    DeviceInfoStore.loadExtras(appContext);
                                    ThreadPool.getExecutor().execute(new SimOperatorTask(appContext));
                                } catch (Throwable th) {
                                }
                                DeviceIds.initialized = true;
                            }
                        } catch (Throwable th2) {
                        }
                        ActivityRegistry activityRegistry = ActivityRegistry.getInstance();
                        // The callbacks object is kept on the registry and registered with the
                        // application in one step.
                        app.registerActivityLifecycleCallbacks(activityRegistry.lifecycleCallbacks = new ActivityLifecycleCallbacksImpl());
                        ActivityTracker.register(app);
                        // Both done flags are set only after every step above has run, and
                        // ClientIdInitializer runs after them.
                        fusionInited.set(true);
                        FusionSdkState.initDone = true;
                        ClientIdInitializer.init(app);
                        System.currentTimeMillis();
                        if (iFusionAdSDKListener != null) {
                            iFusionAdSDKListener.onSdkInitSuccess();
                            return;
                        }
                    }
                    return;
                }
            }
        } catch (Exception e3) {
            if (iFusionAdSDKListener != null) {
                try {
                    iFusionAdSDKListener.onSdkInitFail();
                } catch (Throwable th3) {
                }
            }
            return;
        }
        // Reached only when app is null or appId is empty.
        if (iFusionAdSDKListener != null) {
            try {
                iFusionAdSDKListener.onSdkInitFail();
            } catch (Throwable th4) {
            }
        }
    }

    /**
     * Guarded by BiddingNotifier.enabled, which becomes true only after init and the settings
     * below have run, so a throwing init is retried on the next call. The device-ID and location
     * permissions are set only when hasSdkController is true, and the config turns HTTPS off.
     */
    public static void initBaiduAds(Context context, String appId) {
        try {
            if (!TextUtils.isEmpty(appId)) {
                if (!BiddingNotifier.enabled) {
                    try {
                        if (AdSdkUtils.hasSdkController()) {
                            MobadsPermissionSettings.setPermissionReadDeviceID(AdSdkUtils.canUsePhoneState());
                            MobadsPermissionSettings.setPermissionLocation(AdSdkUtils.canUseLocation());
                        }
                    } catch (Throwable th) {
                    }
                    new BDAdConfig.Builder().setAppsid(appId).setHttps(false).build(context.getApplicationContext()).init();
                    // Only when FusionAdSDK.getSdkVersion() is at least 29145. The first
                    // recognised type value picks lastPlatform: 4 gives 1, and 1, 2, 3, 5 or 6
                    // give 3. For example, {7, 4, 2} gives 1. The loop stops once lastPlatform is
                    // positive, so a value already positive from an earlier call ends it after the
                    // first element.
                    if (FusionAdSDK.getSdkVersion() >= 29145) {
                        int[] networkTypes = FusionSdkState.directDownloadNetworkTypes;
                        if (networkTypes != null && networkTypes.length > 0) {
                            for (int i : networkTypes) {
                                switch (i) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 5:
                                    case 6:
                                        BiddingNotifier.lastPlatform = 3;
                                        break;
                                    case 4:
                                        BiddingNotifier.lastPlatform = 1;
                                        break;
                                }
                                if (BiddingNotifier.lastPlatform > 0) {
                                    break;
                                }
                            }
                        } else {
                            // A null or empty type array gives 2.
                            BiddingNotifier.lastPlatform = 2;
                        }
                    }
                    // 8 is passed to the personal-ads setting after the SDK is initialised.
                    AdSdkUtils.applyPersonalAdsSetting(8);
                    BiddingNotifier.enabled = true;
                }
            }
        } catch (Throwable th2) {
        }
    }

    /**
     * 初始化优量汇(GDT)广告SDK
     *
     * @param context Android上下文，用于SDK初始化
     * @param appId 优量汇应用ID
     */
    public static void initGdtAds(Context context, String appId) {
        // Guarded by BiddingUtils.enabled, which this method sets only on the older init path.
        // appId is not checked for emptiness here.
        if (!BiddingUtils.enabled) {
            // Runs before the privacy settings, and again on every call while the flag is false.
            AdSdkUtils.applyPersonalAdsSetting(2);
            try {
                if (AdSdkUtils.hasSdkController()) {
                    GlobalSetting.setEnableCollectAppInstallStatus(AdSdkUtils.canReadInstalledPackages());
                    try {
                        GlobalSetting.setAgreeReadDeviceId(AdSdkUtils.canUsePhoneState());
                        GlobalSetting.setAgreeReadAndroidId(AdSdkUtils.canUseAndroidId());
                    } catch (Throwable th) {
                    }

                    // Builds the read-privacy map: the three Wi-Fi keys share one answer, and
                    // netop is always false.
                    Map<String, Boolean> params = new HashMap<>();
                    boolean canUseWifi = AdSdkUtils.canUseWifiState();
                    params.put("mac_address", canUseWifi);
                    params.put("ssid", canUseWifi);
                    params.put("bssid", canUseWifi);

                    // oaid is added only from SDK version 29358. It defaults to true and keeps
                    // that value if isCanUseOaid throws.
                    boolean canUseOaid = true;
                    boolean isGdtVersion = false;
                    try {
                        if (FusionAdSDK.getSdkVersion() >= 29358) {
                            isGdtVersion = true;
                        }
                    } catch (Throwable th2) {
                    }
                    if (isGdtVersion) {
                        try {
                            if (AdSdkUtils.hasSdkController()) {
                                canUseOaid = FusionSdkState.customController.isCanUseOaid();
                            }
                        } catch (Throwable th3) {
                        }
                        params.put("oaid", canUseOaid);
                    }

                    params.put("android_id", AdSdkUtils.canUseAndroidId());
                    params.put("device_id", AdSdkUtils.canUsePhoneState());
                    params.put("netop", false);
                    params.put("cell_id", AdSdkUtils.canUseLocation());

                    GlobalSetting.setAgreeReadPrivacyInfo(params);

                    Map<String, Boolean> convOptimize = new HashMap<>();
                    convOptimize.put("hieib", false);
                    GlobalSetting.setConvOptimizeInfo(convOptimize);
                }
            } catch (Throwable th4) {
            }
            // Filled from the plugin version only while it is negative, so an earlier non-negative
            // value is kept.
            if (BiddingUtils.bidStatus < 0) {
                BiddingUtils.bidStatus = AdSdkUtils.getPluginVersion();
            }
            // 新版SDK支持先初始化、再单独启动
            boolean hasInitMethod = false;
            try {
                // getDeclaredMethod throws when the method is absent, which leaves hasInitMethod
                // false. A returned Method is never null, so finding it is enough.
                Method method = GDTAdSdk.class.getDeclaredMethod("initWithoutStart", Context.class, String.class);
                if (method != null) {
                    hasInitMethod = true;
                }
            } catch (Throwable th5) {
            }
            try {
                // SDKs that have initWithoutStart are set up in two steps, with GdtStartCallback
                // receiving the start result. Other SDKs use the single init call.
                if (hasInitMethod) {
                    GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
                    GDTAdSdk.start(new GdtStartCallback());
                } else {
                    GDTAdSdk.init(context.getApplicationContext(), appId);
                    BiddingUtils.enabled = true;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Obtaining the HiAd singleton for the application context is the whole setup. No flag guards
     * it, and any failure is ignored.
     */
    public static void initHuaweiAds(Context context, String appId) {
        try {
            HiAd.getInstance(context.getApplicationContext());
        } catch (Throwable th) {
        }
    }

    /**
     * Skipped when appId is empty or KlevinFlags.initialized is already true. The result of
     * KlevinManager.init goes to KlevinInitListener.
     */
    public static void initKlevinAds(Context context, String appId) {
        try {
            if (!TextUtils.isEmpty(appId) && !KlevinFlags.initialized) {
                KlevinConfig.Builder builder = new KlevinConfig.Builder().appId(appId);
                try {
                    if (FusionAdSDK.getSdkVersion() >= 29145) {
                        int[] networkTypes = FusionSdkState.directDownloadNetworkTypes;
                        // Stays 0 for a null or empty type array, and 0 is then passed to the
                        // builder.
                        int directDownloadNetworkType = 0;
                        if (networkTypes != null && networkTypes.length != 0) {
                            int newValue = 0;
                            for (int i : networkTypes) {
                                switch (i) {
                                    case 1:
                                        // Each type value ORs in its own bits. For example, {2,
                                        // 3} gives 1|2 = 3, {4, 5} gives 0x10|4 = 20, and {1}
                                        // gives 15.
                                        newValue |= 0xf;
                                        break;
                                    case 2:
                                        newValue |= 1;
                                        break;
                                    case 3:
                                        newValue |= 2;
                                        break;
                                    case 4:
                                        newValue |= 0x10;
                                        break;
                                    case 5:
                                        newValue |= 4;
                                        break;
                                    case 6:
                                        newValue |= 8;
                                        break;
                                }
                            }
                            // If no value is recognised, for example {7, 9}, the result is -1. The
                            // check below then skips the builder call, unlike an empty array,
                            // which passes 0.
                            directDownloadNetworkType = newValue > 0 ? newValue : -1;
                        }
                        if (directDownloadNetworkType >= 0) {
                            builder.directDownloadNetworkType(directDownloadNetworkType);
                        }
                    }
                } catch (Throwable th) {
                }
                try {
                    if (AdSdkUtils.hasSdkController()) {
                        // The custom controller is attached only when hasSdkController is true. A
                        // failure here still leaves the init call below to run.
                        builder.customController(new KlevinCustomController());
                    }
                } catch (Throwable th2) {
                }
                KlevinManager.init(context.getApplicationContext(), builder.build(), new KlevinInitListener());
            }
        } catch (Throwable th3) {
        }
    }

    /**
     * The application context is cast to Application, and a failed cast is caught like any other
     * error. The flag is set only after init returns.
     */
    public static void initJadYunAds(Context context, String appId) {
        try {
            if (!TextUtils.isEmpty(appId)) {
                if (!JadFlags.initialized) {
                    JadYunSdkConfig.Builder builder = new JadYunSdkConfig.Builder().setAppId(appId);
                    try {
                        if (AdSdkUtils.hasSdkController()) {
                            builder.setCustomController(new JadControllerAdapter());
                        }
                    } catch (Throwable th) {
                    }
                    JadYunSdk.init((Application) context.getApplicationContext(), builder.build());
                    JadFlags.initialized = true;
                }
            }
        } catch (Throwable th2) {
        }
    }

    public static void initJdAds(Context context, String appId) {
        try {
            if (!TextUtils.isEmpty(appId) && !JdFlags.initialized) {
                JADYunSdkConfig.Builder builder = new JADYunSdkConfig.Builder().setAppId(appId);
                try {
                    // The private controller is set whatever hasSdkController returns.
                    builder.setPrivateController(new JdPrivateController());
                } catch (Throwable th) {
                }
                JADYunSdk.init(context.getApplicationContext(), builder.build());
                JdFlags.initialized = true;
            }
        } catch (Throwable th2) {
        }
    }

    public static void initPangleAds(Context context, String appId, String appName) {
        // Delegates to TtSdkInitializer and passes whether mediation is available.
        TtSdkInitializer.init(context, appId, appName, Boolean.valueOf(AdSdkUtils.isMediationAvailable()));
    }

    /**
     * When mediation is available this delegates to TtSdkInitializer. Otherwise it initialises
     * GMMediationAdSdk directly.
     */
    public static void initMediationSdk(Context context, String appId, String appName) {
        boolean secondaryConfirm;
        boolean result;
        if (AdSdkUtils.isMediationAvailable()) {
            TtSdkInitializer.init(context, appId, appName, Boolean.TRUE);
        } else {
            try {
                // MsdkFlags.initialized acts as the done flag. Once an init succeeds, later calls
                // return here.
                if (context == null || TextUtils.isEmpty(appId) || MsdkFlags.initialized) {
                    return;
                }
                try {
                    if (FusionAdSDK.getSdkVersion() >= 29107) {
                        secondaryConfirm = FusionNative.sSecondaryConfirm;
                    } else {
                        secondaryConfirm = false;
                    }
                } catch (Throwable th2) {
                    secondaryConfirm = false;
                }
                // Without secondary confirmation, direct downloads are limited to network type 4.
                // With it, null is passed.
                int[] networkTypes = !secondaryConfirm ? new int[]{4} : null;
                GMPangleOption.Builder pangleOptionBuilder = new GMPangleOption.Builder().setAllowShowNotify(true).setAllowShowPageWhenScreenLock(true).setDirectDownloadNetworkType(networkTypes).setIsUseTextureView(true);
                GMAdConfig.Builder builder = new GMAdConfig.Builder().setAppId(appId).setAppName(appName).setPangleOption(pangleOptionBuilder.build());
                try {
                    if (AdSdkUtils.hasSdkController()) {
                        builder.setPrivacyConfig(new PrivacyConfigImpl());
                    }
                } catch (Throwable th10) {
                }
                Context applicationContext = context.getApplicationContext();
                GMAdConfig adConfig = builder.build();
                result = false;
                try {
                    // First tries a declared initialize(Context, GMAdConfig) method through
                    // reflection, with setAccessible allowing a non-public one. If that fails it
                    // falls back to init followed by startUp. A failure on both paths leaves the
                    // flag false, so the next call tries again.
                    Method initMethod = GMMediationAdSdk.class.getDeclaredMethod("initialize", Context.class, GMAdConfig.class);
                    initMethod.setAccessible(true);
                    initMethod.invoke(null, applicationContext, adConfig);
                    result = true;
                } catch (Throwable th11) {
                }
                if (!result) {
                    try {
                        GMMediationAdSdk.init(applicationContext, adConfig);
                        GMMediationAdSdk.startUp();
                        result = true;
                    } catch (Throwable th12) {
                    }
                }
                MsdkFlags.initialized = result;
            } catch (Throwable th13) {
            }
        }
    }

    /**
     * Works only on API 28 and above. A process whose name differs from the package name gets its
     * own WebView data directory suffix, since Android does not let processes share one WebView
     * data directory. The flag is set for the main process too, so each process tries at most
     * once.
     */
    public static void setWebViewDataSuffix(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!webViewSuffixSet) {
                    String processName = AdSdkUtils.getProcessName(context);
                    if (!AdSdkUtils.getAppPackage(context).equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                    webViewSuffixSet = true;
                }
            }
        } catch (Throwable th) {
        }
    }

    public static void initQiyiAds(Context context, String appId, String appName) {
        try {
            if (!TextUtils.isEmpty(appId) && !QiyiFlags.initialized) {
                // After init, the ad client is given a default client info built with no extra
                // fields. The flag is set only once both calls return.
                QySdkConfig.Builder builder = QySdkConfig.newAdConfig().appId(appId).appName(appName);
                try {
                    if (AdSdkUtils.hasSdkController()) {
                        builder.qyCustomMade(new QyCustomController());
                    }
                } catch (Throwable th) {
                }
                QySdk.init(context.getApplicationContext(), builder.build());
                QySdk.getAdClient().setClientInfo(QyClientInfo.newQyAdsClientInfo().build());
                QiyiFlags.initialized = true;
            }
        } catch (Throwable th2) {
        }
    }

    public static void initSigmobAds(Context context, String appId) {
        try {
            if (!TextUtils.isEmpty(appId) && !WindAdHelper.loaded) {
                // appId must hold two ids separated by a comma, and only the first two parts are
                // used. "a,b,c" uses a and b, and "a" alone does nothing. "a," splits to one
                // element, so split[1] throws, the error is caught and loaded stays false.
                if (!TextUtils.isEmpty(appId) && appId.contains(",")) {
                    String[] split = appId.split(",");
                    Object options = WindAdHelper.createWindAdOptions(split[0].trim(), split[1].trim());
                    WindAds.sharedAds().startWithOptions(context.getApplicationContext(), (WindAdOptions) options);
                    WindAdHelper.loaded = true;
                }
            }
        } catch (Throwable th) {
        }
    }
}
