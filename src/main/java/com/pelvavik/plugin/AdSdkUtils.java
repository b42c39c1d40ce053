/*
 * Static helpers shared by the ad SDK's loaders, bidding and download code. They cover encrypted
 * SharedPreferences storage, MD5 hashing, device-identifier and privacy checks that defer to
 * FusionSdkState.customController when one is set, download-status and system DownloadManager
 * helpers, reflective calls into third-party ad SDK and fragment classes, bid-price adjustment
 * with win and loss notices, and small view builders. State is shared through public static
 * fields: prefs, the listener, native-ad and request-config caches, and the cached union JSON. Any
 * caller may read or replace these fields. Most methods catch their exceptions and return a
 * neutral value such as null, false, -1, 0 or "" instead of throwing.
 */
package com.pelvavik.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.activity.ADActivity;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.content.FusionFileProvider;
import com.pelvavik.fusionsdk.controller.CustomController;
import com.pelvavik.fusionsdk.controller.FusionLocation;
import com.pelvavik.fusionsdk.model.AdCode;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告SDK主工具类 - 包含所有工具方法、缓存管理等功能
 */
public final class AdSdkUtils {

    public static SdkConfig sdkConfig;
    /**
     * Read by getRewardListener, which returns null while this map has not been assigned.
     */
    public static LinkedHashMap<String, AdEventListener> rewardListenerCache;
    /**
     * Read by getNativeCache, which returns null while this map has not been assigned.
     */
    public static LinkedHashMap<String, OwnAdData> nativeAdCache;
    /**
     * Read by getRequestConfig, which returns null while this map has not been assigned.
     */
    public static LinkedHashMap<String, AdSlotConfig> requestConfigCache;
    /**
     * Created lazily by initPrefs on the first pref access. The pref helpers each call initPrefs
     * first and do nothing while this stays null.
     */
    public static SharedPreferences prefs;
    @Deprecated
    public static String legacyToken;
    /**
     * Three states: null means useMediation has not been probed yet, and TRUE or FALSE is the
     * cached probe result from isMediationAvailable.
     */
    public static Boolean mediationEnabled;
    /**
     * Once non-empty, getUnionJsonArray parses and returns this string instead of rebuilding the
     * list, so it acts as a cache that is computed once.
     */
    public static String cachedUnionJson;
    public static long lastUpdateTime;
    public static long lastCheckTime;
    public static int personalAdsFlag;
    public static int reportCount;
    public static int initState;
    public static int loadState;

    /**
     * Returns the sublists at positions start up to end-1, silently skipping positions past the
     * end of source. For example, size 5 with start 3 and end 7 gives items 3 and 4. The sublists
     * are added as the same objects held by source. start is expected to be zero or more.
     */
    public static <E> List<List<E>> subPage(List<List<E>> source, int start, int end) {
        ArrayList<List<E>> mPage = new ArrayList();

        // An empty or reversed range gives an empty page straight away.
        if (end <= start) {
            return mPage;
        }

        // A start already past the end yields an empty page without entering the loop.
        if (start < source.size()) {
            while (start < end) {
                if (start < source.size()) {
                    mPage.add(source.get(start));
                }
                start++;
            }
        }
        return mPage;
    }

    /**
     * Returns the calling app's package name, or null if the context throws.
     */
    public static String getAppPackage(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses aesEncrypt and must use the same key and cipher settings, so any change to one must
     * be made to the other. The input is Base64 text without line breaks. A key that is not 16
     * characters, a null input, bad Base64, bad padding or a wrong key all return null. The
     * plaintext bytes are decoded with the platform default charset.
     */
    public static String aesDecrypt(String key, String cipherText) {
        if (key.length() == 16 && cipherText != null) {
            try {
                byte[] rgbKey = key.getBytes();
                byte[] srcByte = Base64.decode(cipherText.getBytes(), Base64.NO_WRAP);
                SecretKeySpec keySpec = new SecretKeySpec(rgbKey, "AES");
                // The cipher parameters are built from the same key bytes here and in aesEncrypt.
                // Values stored earlier can only be read back if both stay aligned.
                IvParameterSpec ivSpec = new IvParameterSpec(rgbKey);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                byte[] res = cipher.doFinal(srcByte);
                return new String(res);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns the ciphertext as single-line Base64 (NO_WRAP), so it can be stored as one
     * SharedPreferences string. A key that is not 16 characters, a null plaintext or any cipher
     * failure gives null.
     */
    public static String aesEncrypt(String key, String plainText) {
        if (key.length() == 16 && plainText != null) {
            try {
                byte[] rgbKey = key.getBytes();
                byte[] srcByte = plainText.getBytes();
                SecretKeySpec keySpec = new SecretKeySpec(rgbKey, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(rgbKey);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                byte[] res = cipher.doFinal(srcByte);
                byte[] base64 = Base64.encode(res, Base64.NO_WRAP);
                return new String(base64);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns the installed versionCode of the named package, or -1 when it is not installed (the
     * NameNotFoundException is caught) or the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Hashes the default-charset bytes of source. A null source throws inside the try and gives
     * "". An empty string is still hashed.
     */
    public static String md5Hex(String source) {
        String hex = "";
        try {
            byte[] srcByte = source.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(srcByte);
            // BigInteger with sign 1 treats the digest as positive. The format %1$032x zero-pads
            // to 32 lowercase hex digits, so a digest whose first byte is 0x0a prints as "0a…" and
            // not "a…", and the length stays 32.
            hex = String.format("%1$032x", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
        }
        return hex;
    }

    /**
     * Same digest as md5Hex, except that null or empty input returns "" without hashing. The %x
     * output is already lowercase before toLowerCase runs.
     */
    public static String md5Lower(String source) {
        try {
            if (!TextUtils.isEmpty(source)) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(source.getBytes());
                return String.format("%1$032x", new BigInteger(1, md5.digest())).toLowerCase();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Shows an app-permission list page in ADActivity. The HTML holds a fixed default list; its
     * inline script replaces that list with each entry's title when the supplied JSON is a
     * non-empty array. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page. Any
     * failure to start it is ignored.
     */
    public static void showPermissionPage(Context context, String permissions) {
        // The data script comes before the doctype so that window.permission is set before the
        // page's own script at the end of the body reads it.
        String script = "<script>window.permission = " + toScriptJson(permissions) + ";</script>";
        // The trailing script clears the default items only when data.length > 0. A JSON object
        // has no length and "null" becomes [], so in both cases the default list is kept.
        String page = script
                + "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\"content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"><meta http-equiv=\"X-UA-Compatible\"content=\"IE=edge\"><meta name=\"viewport\"content=\"width=device-width, initial-scale=1.0\"><title>\u5e94\u7528\u6743\u9650</title><style>*{background:#fafafa}h2{text-align:center;border-bottom:1px solid#000;padding:0 0 8px 0}li{padding:4px;color:#38434e}#ulli{padding:8px;margin:0 8px}</style></head><body><div><h2>\u5e94\u7528\u6743\u9650</h2><div id=\"ulli\"><li>\u8bfb\u53d6\u5916\u90e8\u5b58\u50a8</li><li>\u8bbf\u95ee\u7f51\u7edc</li><li>\u8bbf\u95ee\u7f51\u7edc\u72b6\u6001</li><li>\u8bbf\u95ee\u7c97\u7565\u5b9a\u4f4d</li><li>\u5199\u5165\u5916\u90e8\u5b58\u50a8</li><li>\u5199\u5165\u5916\u90e8\u5b58\u50a8</li></div></div><script>var ll=document.querySelector('#ulli');var data=window.permission||[];if(data.length>0)ll.innerHTML='';for(var i=0;i<data.length;i++){cE(ll,data[i].title)}function cE(parE,name){var e=document.createElement('li');e.innerText=name;parE.appendChild(e)}</script></body></html>";
        try {
            Intent intent = new Intent();
            intent.setClass(context, ADActivity.class);
            intent.putExtra(PageKeys.htmlKey, page);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    private static String toScriptJson(String permissions) {
        String json;
        try {
            json = new JSONArray(permissions).toString();
        } catch (Exception e) {
            try {
                json = new JSONObject(permissions).toString();
            } catch (Exception e2) {
                json = "null";
            }
        }
        return json.replace("<", "\\u003c");
    }

    /**
     * Parses the landing URL as an intent URI with flags 0. Returns true only when some installed
     * activity resolves it. A null context, empty URL or URISyntaxException gives false.
     */
    public static boolean canResolveUri(Context context, String landingPageUrl) {
        try {
            if (context != null && !TextUtils.isEmpty(landingPageUrl)) {
                Intent intent = Intent.parseUri(landingPageUrl, 0);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    return true;
                }
                return false;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Uses the controller's answer when a CustomController is set. With none, or if the controller
     * throws, the default is true.
     */
    public static boolean canUsePhoneState() {
        try {
            if (AdSdkUtils.hasSdkController()) {
                return FusionSdkState.customController.isCanUsePhoneState();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Same rule as canUsePhoneState, for wifi state: the controller decides, otherwise the answer
     * is true.
     */
    public static boolean canUseWifiState() {
        try {
            if (AdSdkUtils.hasSdkController()) {
                return FusionSdkState.customController.isCanUseWifiState();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Probes once by reflection whether TTAdConfig.Builder declares useMediation(boolean) and
     * caches the answer in mediationEnabled. A missing class or method throws into the catch and
     * caches false. Two threads that race here may both probe, but they store the same result.
     */
    public static boolean isMediationAvailable() {
        if (mediationEnabled == null) {
            try {
                Class<?> builderClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig$Builder");
                Method method = builderClass.getDeclaredMethod("useMediation", boolean.class);
                mediationEnabled = method != null;
            } catch (Throwable th) {
                mediationEnabled = false;
            }
        }
        return mediationEnabled;
    }

    /**
     * Strictly greater than 261. Any Exception while reading the version answers false.
     */
    public static boolean isSdkVersionAbove261() {
        try {
            if (FusionAdSDK.getSdkVersion() > 261) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * True from version 2913 inclusive. Any Throwable, including a missing SDK class, answers
     * false.
     */
    public static boolean isSdkVersionAtLeast2913() {
        try {
            if (FusionAdSDK.getSdkVersion() >= 2913) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Unlike the two checks above, a failure to read the version answers true. Only a version that
     * is readable and below 2900 gives false.
     */
    public static boolean isSdkVersionAtLeast2900() {
        try {
            if (FusionAdSDK.getSdkVersion() < 2900) {
                return false;
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * The controller-based getters and permission checks below branch on this.
     */
    public static boolean hasSdkController() {
        return FusionSdkState.customController != null;
    }

    /**
     * Combines the on-disk result with the dispatcher's queues. COMPLETED from
     * getCompletedOrUnknownStatus wins. Otherwise a non-canceled ready call for an equal job means
     * PENDING, and a non-canceled sync or async running call means RUNNING. Failing both, the
     * cache verdict (IDLE or UNKNOWN) is returned. Canceled calls are ignored, so a job that is
     * only canceled falls back to the cache verdict.
     */
    public static DownloadStatus getDownloadStatus(DownloadJob job) {
        DownloadStatus status = getCompletedOrUnknownStatus(job);
        if (status == DownloadStatus.COMPLETED) {
            return DownloadStatus.COMPLETED;
        }
        CallDispatcher dispatcher = DownloadEngine.getInstance().dispatcher;
        boolean pending = false;
        // The ready list is read while holding the dispatcher's monitor, and the running lists are
        // read under it again below.
        synchronized (dispatcher) {
            for (JobCall call : dispatcher.readyCalls) {
                if (!call.canceled && call.job.equals(job)) {
                    pending = true;
                    break;
                }
            }
        }
        if (pending) {
            return DownloadStatus.PENDING;
        }
        boolean running = false;
        synchronized (dispatcher) {
            for (JobCall call : dispatcher.runningSyncCalls) {
                if (!call.canceled && call.job.equals(job)) {
                    running = true;
                    break;
                }
            }
            if (!running) {
                for (JobCall call : dispatcher.runningAsyncCalls) {
                    if (!call.canceled && call.job.equals(job)) {
                        running = true;
                        break;
                    }
                }
            }
        }
        return running ? DownloadStatus.RUNNING : status;
    }

    /**
     * Opens ADActivity for the named ad. The landing URL extra is added only when it is non-empty.
     * Returns true once startActivity returns without throwing, and false on any Throwable.
     */
    public static boolean openAdActivity(Context context, String adName, String landingPageUrl) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, ADActivity.class);
            if (!TextUtils.isEmpty(landingPageUrl)) {
                intent.putExtra(ExtKeys.landingUrlKey, landingPageUrl);
            }
            intent.putExtra(ExtKeys.adNameKey, adName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable ignored) {

        }
        return false;
    }

    /**
     * Uses the controller's answer when one is set. Otherwise, or on any Throwable, the answer is
     * true.
     */
    public static boolean canUseLocation() {
        try {
            if (AdSdkUtils.hasSdkController()) {
                return FusionSdkState.customController.isCanUseLocation();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Returns null when no controller is set. With a controller, a non-empty OAID cached in
     * DeviceIds wins. Otherwise the controller is asked, and its answer is cached only while the
     * cache is still null, so an empty cached string is never replaced and the controller is asked
     * again on each call. Empty results and any Throwable become null.
     */
    public static String getOaid() {
        String oaid;
        try {
            if (!AdSdkUtils.hasSdkController()) {
                oaid = null;
            } else {
                oaid = DeviceIds.oaid;
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
                String controllerOaid = FusionSdkState.customController.getOaid();
                if (DeviceIds.oaid == null && controllerOaid != null) {
                    DeviceIds.oaid = controllerOaid;
                }
                oaid = controllerOaid;
            }
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Uses the controller's answer when one is set. Otherwise, or on any Throwable, the answer is
     * true.
     */
    public static boolean canReadInstalledPackages() {
        try {
            if (AdSdkUtils.hasSdkController()) {
                return FusionSdkState.customController.isCanReadInstalledPackages();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Creates and prepares a request, sets the ParamKeys.versionKey header to "1", and uses the
     * timeout for both the connect and read limits. A timeout of zero or less falls back to 2000
     * ms: 0 gives 2000/2000 and 5000 gives 5000/5000. Disconnecting is left to the caller.
     */
    public static HttpConnection openConnection(String url, int timeout) {
        HttpConnection request = HttpConnection.create(url).prepare();
        request.getConnection().setRequestProperty(ParamKeys.versionKey, "1");
        int connectTimeout = timeout > 0 ? timeout : 2000;
        request.getConnection().setConnectTimeout(connectTimeout);
        int readTimeout = timeout <= 0 ? 2000 : timeout;
        request.getConnection().setReadTimeout(readTimeout);
        return request;
    }

    /**
     * 当前网络类型是否命中配置的任一网络类型
     */
    public static boolean isDirectDownloadNetwork(Context context) {
        // No configured types, an empty array or a null context means no network qualifies, so
        // confirmDownload asks before downloading.
        int[] networkTypes = FusionSdkState.directDownloadNetworkTypes;
        if (networkTypes == null || networkTypes.length <= 0 || context == null) {
            return false;
        }
        // Refreshes DeviceInfo so networkType reflects the current connection and not a stale
        // reading.
        DeviceInfo.refresh(context);
        int networkType = DeviceInfo.networkType;
        Arrays.toString(networkTypes);
        for (int allowedType : networkTypes) {
            boolean matched;
            // Maps each configured code to the current networkType values it accepts. 1 accepts
            // any of 2, 3, 4 or 5; 2 accepts 2; 3 accepts 3; 4 accepts 100; 5 accepts 4; 6 accepts
            // 5; other codes accept nothing. For example, config [2,4] with networkType 100 fails
            // case 2, matches case 4 and returns true.
            switch (allowedType) {
                case 1:
                    matched = networkType == 2 || networkType == 3 || networkType == 4 || networkType == 5;
                    break;
                case 2:
                    matched = networkType == 2;
                    break;
                case 3:
                    matched = networkType == 3;
                    break;
                case 4:
                    matched = networkType == 100;
                    break;
                case 5:
                    matched = networkType == 4;
                    break;
                case 6:
                    matched = networkType == 5;
                    break;
                default:
                    matched = false;
                    break;
            }
            if (matched) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries three sources in turn: Application.getProcessName on API 28 and above, then
     * ActivityThread.currentProcessName by reflection, then PluginUtils.readProcessName. The
     * result may still be null.
     */
    public static String getProcessName(Context context) {
        String processName = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception ignored) {
            // If the first lookup throws, the method returns at once with the still-null name and
            // does not try the fallbacks.
            return processName;
        }
        try {
            // The class is loaded without initialising it, and the hidden static method is opened
            // with setAccessible before a null-receiver invoke. A non-String result counts as no
            // name.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            } else {
                processName = null;
            }
        } catch (Throwable ignored) {
            processName = null;
        }
        try {
            if (TextUtils.isEmpty(processName)) {
                processName = PluginUtils.readProcessName();
                TextUtils.isEmpty(processName);
            }
        } catch (Exception ignored) {
        }
        return processName;
    }

    /**
     * Uses the controller's answer when one is set. Otherwise, or on any Throwable, the answer is
     * true.
     */
    public static boolean canUseAndroidId() {
        try {
            if (AdSdkUtils.hasSdkController()) {
                return FusionSdkState.customController.isCanUseAndroidId();
            }
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Judges a job from the breakpoint cache and the filesystem only, without looking at running
     * calls. With a cache entry: unknown total length and not chunked gives UNKNOWN. The same
     * existing file with offset equal to length gives COMPLETED, for example 1000 of 1000. An
     * existing partial file gives IDLE, for example 400 of 1000. Without an entry, a memory-only
     * cache or a dirty id gives UNKNOWN; otherwise an existing target file, or an existing file
     * under the cached response filename, gives COMPLETED.
     */
    public static DownloadStatus getCompletedOrUnknownStatus(DownloadJob job) {
        BreakpointCache cache = DownloadEngine.getInstance().breakpointCache;
        BreakpointInfo entry = cache.get(job.id);
        String filename = job.filenameHolder.value;
        File parentDir = job.parentDir;
        File file = job.getFile();
        if (entry != null) {
            // A non-chunked entry without a positive total length gives no way to tell finished
            // from partial, so the answer is UNKNOWN.
            if (!entry.chunked && entry.getTotalLength() <= 0L) {
                return DownloadStatus.UNKNOWN;
            }
            if (file != null && file.equals(entry.getFile()) && file.exists() && entry.getTotalOffset() == entry.getTotalLength()) {
                return DownloadStatus.COMPLETED;
            }
            // A job with no filename of its own still counts as IDLE when the file recorded in the
            // entry exists.
            if (filename == null && entry.getFile() != null && entry.getFile().exists()) {
                return DownloadStatus.IDLE;
            }
            if (file != null && file.equals(entry.getFile()) && file.exists()) {
                return DownloadStatus.IDLE;
            }
        } else {
            // A missing entry proves nothing when the cache lives only in memory or the file for
            // this id is marked dirty.
            if (cache.isMemoryOnly() || cache.isFileDirty(job.id)) {
                return DownloadStatus.UNKNOWN;
            }
            if (file != null && file.exists()) {
                return DownloadStatus.COMPLETED;
            }
            // The filename the server returned for this URL is checked in the job's parent
            // directory, for jobs whose own file does not exist.
            String responseFilename = cache.getResponseFilename(job.url);
            if (responseFilename != null && new File(parentDir, responseFilename).exists()) {
                return DownloadStatus.COMPLETED;
            }
        }
        return DownloadStatus.UNKNOWN;
    }

    /**
     * Applies only when the SDK version is at least 29267 and FusionSdkState.optOut is set. The
     * source code picks which bundled ad SDK's personalisation setting to call: 2 calls
     * GlobalSetting, 3 calls TTAdSdk, 8 calls MobadsPermissionSettings and 10 calls KsAdSDK. Other
     * codes do nothing. Throwable is caught, so an SDK missing from the build does not crash the
     * caller.
     */
    public static void applyPersonalAdsSetting(int source) {
        boolean supported;
        try {
            supported = FusionAdSDK.getSdkVersion() >= 29267;
        } catch (Throwable th) {
            supported = false;
        }
        try {
            if (supported && FusionSdkState.optOut) {
                if (source == 2) {
                    GlobalSetting.setPersonalizedState(1);
                } else if (source == 3) {
                    // TTAdSdk takes this setting as a JSON array string of name/value pairs, which
                    // here is [{"name":"personal_ads_type","value":"0"}].
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("name", "personal_ads_type");
                    object.put("value", "0");
                    array.put(object);
                    String config = array.toString();
                    TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(config).build());
                } else if (source == 8) {
                    MobadsPermissionSettings.setLimitPersonalAds(true);
                } else if (source == 10) {
                    KsAdSDK.setPersonalRecommend(false);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Queues an APK download with the system DownloadManager and returns its id, or -1 when the
     * service is missing or the request throws. The file is named filename + ".apk", or the
     * current milliseconds + ".apk" when filename is empty.
     */
    public static long enqueueDownload(Context context, String url, String filename, String desc) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                Uri dUrl = Uri.parse(url);
                String apkName = (TextUtils.isEmpty(filename) ? String.valueOf(System.currentTimeMillis()) : filename) + ".apk";
                DownloadManager.Request request = new DownloadManager.Request(dUrl);
                // The destination follows getStorageMode. 1 is the public Downloads directory, 0
                // is the app's external Downloads directory, and -1 is a private directory from
                // context.getDir, which the platform names with an "app_" prefix.
                byte storageMode = getStorageMode(context);
                if (storageMode == 1) {
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
                } else if (storageMode == 0) {
                    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
                } else {
                    String downloads = "DOWNLOADS";
                    File dir = context.getDir(downloads, Context.MODE_PRIVATE);
                    request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(dir), apkName));
                }

                // 3 is NETWORK_MOBILE (1) OR NETWORK_WIFI (2), so the download may use either
                // network.
                request.setAllowedNetworkTypes(3);
                // The notification shows while the download runs and stays after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
                request.setMimeType("application/vnd.android.package-archive");
                String defaultText = "下载";
                // An empty filename or description falls back to the same fixed label.
                request.setTitle(TextUtils.isEmpty(filename) ? defaultText : filename);
                request.setDescription(TextUtils.isEmpty(desc) ? defaultText : desc);
                return downloadManager.enqueue(request);
            }
        } catch (Exception e) {

        }
        return -1L;
    }

    /**
     * Returns null when the cache is unset, the key is empty or the key is absent.
     */
    public static AdEventListener getRewardListener(String key) {
        if (rewardListenerCache != null && !TextUtils.isEmpty(key) && rewardListenerCache.containsKey(key)) {
            return rewardListenerCache.get(key);
        }
        return null;
    }

    /**
     * Falls back to DeviceIds.getOid whenever getOaid yields nothing, which includes when no
     * controller is set.
     */
    public static String getDeviceOaid(Context context) {
        String oaid = AdSdkUtils.getOaid();
        return TextUtils.isEmpty(oaid) ? DeviceIds.getOid(context) : oaid;
    }

    /**
     * Asks the controller only when one is set and it forbids reading wifi state, so the host
     * supplies the value. In every other case, and on any Throwable, DeviceInfo.fallbackId(null)
     * is returned. A non-empty cached value wins, a new value is cached only into a null slot, and
     * a null answer becomes "".
     */
    public static String getMacAddress(Context context) {
        String ret;
        try {
            if (!AdSdkUtils.hasSdkController() || AdSdkUtils.canUseWifiState()) {
                ret = DeviceInfo.fallbackId(null);
            } else {
                String cached = DeviceIds.macAddress;
                if (!TextUtils.isEmpty(cached)) {
                    return cached;
                }
                String macAddress = FusionSdkState.customController.getMacAddress();
                if (DeviceIds.macAddress == null && macAddress != null) {
                    DeviceIds.macAddress = macAddress;
                }
                return macAddress != null ? macAddress : "";
            }
        } catch (Throwable ignored) {
            ret = DeviceInfo.fallbackId(null);
        }
        return ret;
    }

    /**
     * Same flow as getMacAddress, gated on phone-state permission and caching into DeviceIds.imei.
     */
    public static String getImei(Context context) {
        String ret;
        try {
            if (!AdSdkUtils.hasSdkController() || AdSdkUtils.canUsePhoneState()) {
                ret = DeviceInfo.fallbackId(null);
            } else {
                String cached = DeviceIds.imei;
                if (!TextUtils.isEmpty(cached)) {
                    return cached;
                }
                String imei = FusionSdkState.customController.getImei();
                if (DeviceIds.imei == null && imei != null) {
                    DeviceIds.imei = imei;
                }
                return imei != null ? imei : "";
            }
        } catch (Throwable ignored) {
            ret = DeviceInfo.fallbackId(null);
        }
        return ret;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which gives false. A null
     * context or empty name also gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context != null && !TextUtils.isEmpty(packageName)) {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns 32 lowercase hex digits, or
     * null when the file cannot be opened or read.
     */
    public static String md5File(File file) {
        try {
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            while (true) {
                int len = fis.read(buffer, 0, bufferSize);
                if (len != -1) {
                    digest.update(buffer, 0, len);
                } else {
                    fis.close();
                    BigInteger bigInt = new BigInteger(1, digest.digest());
                    return String.format("%1$032x", bigInt);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Blocks the ad only when the slot's param group 3000 holds the restrict flag equal to Integer
     * 1 and FusionSdkState.serverEnabled is false. A null config, a missing flag, or a value that
     * is not an Integer (the cast throws into the catch) all allow the ad.
     */
    public static boolean isAdAllowed(AdSlotConfig adSlotConfig) {
        try {
            if (adSlotConfig != null) {
                Map<String, Object> params = adSlotConfig.getParamMap(3000);
                String restrictKey = ParamKeys.restrictFlagKey;
                if (params.containsKey(restrictKey) && ((Integer) params.get(restrictKey)) == 1 && !FusionSdkState.serverEnabled) {
                    return false;
                }
            }
        } catch (Throwable th) {
        }
        return true;
    }

    /**
     * Uses the tracked application context when context is null. Returns true when the package has
     * a launcher entry, and false on any Exception.
     */
    public static boolean hasLaunchIntent(Context context, String pn) {
        try {
            Context mContext = context != null ? context : ActivityTracker.getAppContext();
            return mContext.getPackageManager().getLaunchIntentForPackage(pn) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Attaches a DownloadConfirmHandler only while BiddingUtils.bidStatus is below 1402 and the
     * SDK version is at least 29211. Only objects that are a LiteAbstractAD or an
     * ApkDownloadComplianceInterface are affected; anything else is ignored.
     */
    public static void setDownloadConfirmListener(Object object) {
        try {
            if (BiddingUtils.bidStatus < 1402) {
                if (FusionAdSDK.getSdkVersion() >= 29211) {
                    if (object instanceof LiteAbstractAD || object instanceof ApkDownloadComplianceInterface) {
                        DownloadConfirmHandler confirmCallBack = new DownloadConfirmHandler();
                        // LiteAbstractAD is tested first, so an object of both types is registered
                        // through LiteAbstractAD.
                        if (object instanceof LiteAbstractAD) {
                            ((LiteAbstractAD) object).setDownloadConfirmListener(confirmCallBack);
                        } else if (object instanceof ApkDownloadComplianceInterface) {
                            ((ApkDownloadComplianceInterface) object).setDownloadConfirmListener(confirmCallBack);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns a fresh JSONArray parsed from cachedUnionJson when that is set, so callers can
     * change it without touching the cache. Otherwise it adds one {version, type} entry per
     * supported type with a non-empty version; only type 2 gets a version. For example, a present
     * plugin class and getPluginVersion returning 4 give [{versionKey:"4", typeKey:2}].
     */
    public static JSONArray getUnionJsonArray() {
        try {
            if (!TextUtils.isEmpty(cachedUnionJson)) {
                return new JSONArray(cachedUnionJson);
            }
            Set<Integer> types = getSupportedTypes();
            // No supported type means there is no list, and null is returned.
            if (types.size() <= 0) {
                return null;
            }
            JSONArray json = new JSONArray();
            for (Integer num : types) {
                int type = num;
                String version;
                try {
                    // getPluginVersion falls back to 0, and "0" is non-empty, so a present class
                    // is listed even when its version could not be read.
                    if (isPluginClassPresent(type) && type == 2) {
                        version = String.valueOf(getPluginVersion());
                    } else {
                        version = null;
                    }
                } catch (Throwable th) {
                    version = null;
                }
                if (!TextUtils.isEmpty(version)) {
                    JSONObject mUnion = new JSONObject();
                    mUnion.put(ParamKeys.versionKey, version);
                    mUnion.put(ParamKeys.typeKey, num);
                    json.put(mUnion);
                }
            }
            // The string is cached only when the array has entries, so an empty result is rebuilt
            // on every call.
            if (json.length() > 0) {
                cachedUnionJson = json.toString();
                return json;
            }
        } catch (Throwable th3) {
        }
        return null;
    }

    /**
     * Reads and decrypts a value written by putPrefString. A missing key passes null to
     * aesDecrypt, which returns null. An empty name or missing prefs also gives null.
     */
    public static String getPrefString(Context context, String str) {
        String result = null;
        try {
            initPrefs(context);
            if (prefs != null && !TextUtils.isEmpty(str)) {
                result = aesDecrypt("aiXP9pKN/9Cz0P5Z", prefs.getString(str, null));
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Before API 23, the DownloadManager's own URI for the id is returned. From API 23, the id is
     * queried with the filter limited to successful downloads, and the local_uri column of the
     * first row is returned. An unfinished download, a missing row or an empty column gives null.
     */
    public static Uri queryDownloadedUri(Context context, long downloadId) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return downloadManager.getUriForDownloadedFile(downloadId);
                }
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                Cursor cursor = null;
                try {
                    cursor = downloadManager.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        // A missing column makes getColumnIndex return -1, and getString then
                        // throws into the outer catch, giving null.
                        String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
                        if (!TextUtils.isEmpty(localUri)) {
                            return Uri.parse(localUri);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Raises a price below the data's lower bound to lowerEcpm + 1000 plus a random 0–999, then
     * lifts anything still below upperEcpm to upperEcpm, and sends it through setPrice(1, price).
     * For example, lower 2000, upper 5000 and price 1500 gives about 3000–3999, which is then
     * lifted to 5000. A price of 6000 is kept as is.
     */
    public static void adjustEcpm(Releasable data, int price) {
        try {
            if (data != null) {
                int lowerEcpm = (int) data.getLowerEcpm();
                int upperEcpm = (int) data.getUpperEcpm();
                if (price < lowerEcpm) {
                    price = (int) ((lowerEcpm + 1000) + Math.random() * 1000.0d);
                }
                if (price < upperEcpm) {
                    price = upperEcpm;
                }
                data.setPrice(1, price);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Returns 1 when external storage is mounted and WRITE_EXTERNAL_STORAGE is granted. Returns 0
     * when storage is mounted without that permission on API 19 or later, where app-specific
     * external directories need no permission. Returns -1 otherwise. enqueueDownload and
     * getCacheFile choose their paths from this value.
     */
    public static byte getStorageMode(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (context.checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Replaces each key found in the input with its value, as plain substring replacement in map
     * iteration order. Null values, empty keys and values that print as empty are skipped. For
     * example, "a=__TS__&b=1" with {"__TS__":123} gives "a=123&b=1". When one value contains
     * another key, the result depends on iteration order.
     */
    public static String replacePlaceholders(String input, Map<String, Object> paramsMap) {
        if (!TextUtils.isEmpty(input) && paramsMap != null && paramsMap.size() > 0) {
            for (String mKey : paramsMap.keySet()) {
                Object val = paramsMap.get(mKey);
                if (val != null) {
                    String mValue = String.valueOf(val);
                    if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(mValue)) {
                        input = input.replace(mKey, mValue);
                    }
                }
            }
        }
        return input;
    }

    /**
     * Encrypts and stores a value with apply(), which writes asynchronously. An empty value is
     * never written, so this cannot clear a key; removePref does that. If encryption returns null,
     * putString with null removes the key.
     */
    public static void putPrefString(Context context, String key, String value) {
        try {
            initPrefs(context);
            if (prefs != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                SharedPreferences.Editor editor = prefs.edit();
                String encryptedValue = aesEncrypt("aiXP9pKN/9Cz0P5Z", value);
                editor.putString(key, encryptedValue).apply();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the cache is unset, the key is empty or the key is absent.
     */
    public static OwnAdData getNativeCache(String key) {
        if (nativeAdCache != null && !TextUtils.isEmpty(key) && nativeAdCache.containsKey(key)) {
            return nativeAdCache.get(key);
        }
        return null;
    }

    /**
     * Returns null when the cache is unset, the key is empty or the key is absent.
     */
    public static AdSlotConfig getRequestConfig(String key) {
        if (requestConfigCache != null && !TextUtils.isEmpty(key) && requestConfigCache.containsKey(key)) {
            return requestConfigCache.get(key);
        }
        return null;
    }

    /**
     * Reads the package name from an APK archive on disk without installing it. An unparsable file
     * or any exception gives null.
     */
    public static String getApkPackageName(Context context, String apkFilePath) {
        try {
            String pkgName = null;
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                pkgName = pi.packageName;
            }
            return pkgName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the app's external files directory whenever getStorageMode is 0 or 1. At -1 it uses a
     * private directory from context.getDir.
     */
    public static File getCacheFile(Context context, String cachePath, String fileName) {
        if (getStorageMode(context) >= 0) {
            return new File(context.getExternalFilesDir(cachePath), fileName);
        }
        return new File(context.getDir(cachePath, Context.MODE_PRIVATE), fileName);
    }

    /**
     * Returns the stored string only when it decrypts and parses as a JSON object. A stored value
     * that fails to parse is deleted, so the bad value is not read again.
     */
    public static String getJsonPref(Context context, String key) {
        try {
            String jsonStr = getPrefString(context, key);
            if (!TextUtils.isEmpty(jsonStr)) {
                // The parse only validates; the original string is returned, not the JSONObject.
                new JSONObject(jsonStr);
                return jsonStr;
            }
        } catch (Exception e) {
            removePref(context, key);
        }
        return null;
    }

    /**
     * Stores the value only when it parses as a JSON object. Invalid JSON deletes any existing
     * value under the key. An empty value changes nothing.
     */
    public static void putJsonPref(Context context, String key, String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                new JSONObject(value);
                putPrefString(context, key, value);
            }
        } catch (Exception e) {
            removePref(context, key);
        }
    }

    public static String appendApkSuffix(String name) {
        return name + ".apk";
    }

    /** The key of an app's download callbacks in DownloadController.callbackRegistry. */
    public static String buildDownloadKey(String packageName) {
        return "download_" + packageName;
    }

    /** Sends each tracking URL, its placeholders filled from the params, off the main thread. */
    public static void reportEvent(TrackUrls urls, Map<String, Object> params) {
        // Placeholders are replaced in urls.urls itself, so the caller's TrackUrls also holds the
        // filled URLs afterwards.
        replacePlaceholdersInList(urls, params);
        for (final String url : urls.urls) {
            // Each URL gets its own pooled task. Reading the response code is enough to send the
            // request. Failures are ignored, and the connection is released in finally.
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    HttpConnection request = null;
                    try {
                        request = HttpConnection.create(url).prepare();
                        request.getResponseCode();
                    } catch (Exception ignored) {
                    } finally {
                        if (request != null && request.getConnection() != null) {
                            request.getConnection().disconnect();
                        }
                    }
                }
            });
        }
    }

    /**
     * Only type 2 can be added, when its SDK class is present. Otherwise the set is empty, and
     * getUnionJsonArray then returns null.
     */
    public static final Set<Integer> getSupportedTypes() {
        HashSet<Integer> set = new HashSet();
        try {
            if (isPluginClassPresent(2)) {
                set.add(2);
            }
            if (set.isEmpty()) {
            }
            return set;
        } catch (Throwable th2) {
            return set;
        }
    }

    /**
     * Pairs the request with its callback in a RequestRunner and runs it on the shared pool. If
     * ThreadPool has no executor, nothing runs and the callback is never invoked.
     */
    public static <T> void executeRequest(ResultCallback<T> callback, BaseAdRequest<T> request) {
        RequestRunner<T> runner = new RequestRunner<>();
        runner.task = request;
        if (runner.callback == null) {
            runner.callback = callback;
        }
        Executor executor = ThreadPool.getExecutor();
        if (executor != null) {
            executor.execute(runner);
        }
    }

    /**
     * Only type 2 is checked, by loading ClassNames.gdtSdkClass; every other type gives false.
     * ClassNotFoundException gives false. A LinkageError is an Error and is not caught here;
     * getSupportedTypes and getUnionJsonArray catch Throwable around their calls.
     */
    public static boolean isPluginClassPresent(int type) {
        Class pluginClass = null;
        if (type == 2) {
            try {
                pluginClass = Class.forName(ClassNames.gdtSdkClass);
            } catch (Exception e) {
                return false;
            }
        }
        return pluginClass != null;
    }

    /**
     * Only when a controller is set and it forbids location reading does the first block run.
     * Otherwise the method ends up returning {0, 0}, because both fallback lookups below run only
     * when canUseLocation is false.
     */
    public static double[] getLocation() {
        try {
            if (AdSdkUtils.hasSdkController() && !AdSdkUtils.canUseLocation()) {
                double[] loc = new double[]{DeviceIds.latitude, DeviceIds.longitude};
                double latitude = loc[0];
                double longitude = loc[1];
                // Only a pair with both coordinates above zero counts as cached. Otherwise the
                // controller is asked.
                if (latitude > 0.0d && longitude > 0.0d) {
                    return loc;
                }
                FusionLocation location = FusionSdkState.customController.getLocation();
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // The controller's pair is cached only while both cached values are still zero
                    // or less and both new values are positive. When the controller returns null,
                    // the cached pair is returned unchanged.
                    if (DeviceIds.latitude <= 0.0d && DeviceIds.longitude <= 0.0d && latitude > 0.0d && longitude > 0.0d) {
                        DeviceIds.latitude = latitude;
                        DeviceIds.longitude = longitude;
                    }
                }
                return new double[]{latitude, longitude};
            }
        } catch (Throwable ignored) {
        }
        // Reached without a controller, when location reading is allowed, or when the first block
        // threw. Latitude and longitude are then read from separate controller calls.
        double latitude = 0.0d;
        if (!AdSdkUtils.canUseLocation()) {
            try {
                CustomController controller = FusionSdkState.customController;
                if (controller != null) {
                    FusionLocation location = controller.getLocation();
                    if (location != null) {
                        latitude = location.getLatitude();
                    }
                }
            } catch (Throwable ignored) {
                latitude = 0.0d;
            }
        }
        double longitude = 0.0d;
        if (!AdSdkUtils.canUseLocation()) {
            try {
                CustomController controller = FusionSdkState.customController;
                if (controller != null) {
                    FusionLocation location = controller.getLocation();
                    if (location != null) {
                        longitude = location.getLongitude();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return new double[]{latitude, longitude};
    }

    /**
     * Returns the JSON object string stored under the "dp" pref, or null.
     */
    public static String getDpValue(Context context) {
        return getJsonPref(context, "dp");
    }

    /**
     * A positive realSourceType overrides sourceType. For example, sourceType 3 with
     * realSourceType 10 gives KS. Codes 14 and 19 both give JD. A null config or an unlisted code
     * gives UNKNOWN.
     */
    public static NativeAd.UnionType getUnionType(AdSlotConfig config) {
        int type = 0;
        if (config != null) {
            type = config.sourceType;
            int realType = config.realSourceType;
            if (realType > 0) {
                type = realType;
            }
        }
        try {
            switch (type) {
                case 1:
                    return NativeAd.UnionType.ADX;
                case 2:
                    return NativeAd.UnionType.GDT;
                case 3:
                    return NativeAd.UnionType.CSJ;
                case 8:
                    return NativeAd.UnionType.BAIDU;
                case 10:
                    return NativeAd.UnionType.KS;
                case 12:
                    return NativeAd.UnionType.SIG;
                case 13:
                    return NativeAd.UnionType.IQY;
                case 14:
                case 19:
                    return NativeAd.UnionType.JD;
                case 15:
                    return NativeAd.UnionType.HUAWEI;
                case 17:
                    return NativeAd.UnionType.YKY;
                case 18:
                    return NativeAd.UnionType.GM;
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }
        return NativeAd.UnionType.UNKNOWN;
    }

    /**
     * Same gating and type dispatch as setDownloadConfirmListener(Object). The difference is that
     * a ListenerConfirmHandler passes the confirmation on to the caller's listener.
     */
    public static void setDownloadConfirmListener(Object object, ConfirmListener listener) {
        try {
            if (BiddingUtils.bidStatus < 1402 && FusionAdSDK.getSdkVersion() >= 29211
                    && (object instanceof LiteAbstractAD || object instanceof ApkDownloadComplianceInterface)) {
                ListenerConfirmHandler confirmCallBack = new ListenerConfirmHandler(listener);
                if (object instanceof LiteAbstractAD) {
                    ((LiteAbstractAD) object).setDownloadConfirmListener(confirmCallBack);
                } else if (object instanceof ApkDownloadComplianceInterface) {
                    ((ApkDownloadComplianceInterface) object).setDownloadConfirmListener(confirmCallBack);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fires ACTION_VIEW for the URL in a new task. When a non-blank package name is given, the
     * intent is limited to that trimmed package. Returns false when no activity handles it
     * (ActivityNotFoundException) or the URL is null.
     */
    public static boolean openViewIntent(Context context, String packageName, String landingPageUrl) {
        try {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageName.trim())) {
                intent.setPackage(packageName.trim());
            }
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(landingPageUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * 将请求数量限制在 1 到 3 之间
     */
    public static int getRequestCount(AdSlotConfig config) {
        // Traced: requestCount 5 keeps count at 3, giving 3. requestCount 2 gives 2. requestCount
        // 0 or -4 sets count to that value, which fails count > 0, giving 1. A null config gives
        // 1.
        int count = 3;
        int result = 1;
        if (config != null) {
            int requested = config.requestCount;
            if (requested <= 3) {
                count = requested;
            }
            if (count > 0) {
                result = count;
            }
        }
        return result;
    }

    /**
     * Rewrites every URL in the list in place. When oldValue or newValue is empty nothing is
     * replaced, but each non-null item is still written back unchanged. Null items are skipped,
     * and null data is a no-op.
     */
    public static void replaceInList(TrackUrls data, String oldValue, String newValue) {
        if (data != null) {
            List<String> list = data.urls;
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                if (item != null) {
                    if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(oldValue) && !TextUtils.isEmpty(newValue)) {
                        item = item.replace(oldValue, newValue);
                    }
                    list.set(i, item);
                }
            }
        }
    }

    /**
     * Calls the ad's own getInteractionType by reflection. getDeclaredMethod only finds a method
     * declared on the concrete class, not an inherited one. Swaps the codes: 1 becomes 2 and 2
     * becomes 1. Every other value, a missing method or a null result (failed unboxing) gives 0.
     */
    public static int getInteractionType(Object ad) {
        int interactionType = -1;
        if (ad != null) {
            try {
                Method method = ad.getClass().getDeclaredMethod("getInteractionType");
                if (method != null) {
                    method.setAccessible(true);
                    interactionType = (Integer) method.invoke(ad);
                }
                if (interactionType > 0) {
                    if (interactionType == 1) {
                        return 2;
                    } else if (interactionType == 2) {
                        return 1;
                    }
                }
                return 0;
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Fills placeholders in each non-null URL in place, using replacePlaceholders.
     */
    public static void replacePlaceholdersInList(TrackUrls data, Map<String, Object> paramsMap) {
        if (data != null) {
            List<String> list = data.urls;
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                if (item != null) {
                    list.set(i, replacePlaceholders(item, paramsMap));
                }
            }
        }
    }

    /**
     * Expects {"ret":0,"data":{…}} and builds DialogParams from the data. A missing "ret" reads as
     * -1 and gives null. getString throws when any of the six fields is absent, descriptionUrl
     * included, so the result is then null. descriptionUrl may be empty, but the id and the other
     * five must be non-empty.
     */
    public static DialogParams parseAppInfo(String id, String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject object = new JSONObject(response);
                if (object.optInt("ret", -1) == 0) {
                    JSONObject data = object.getJSONObject("data");
                    String appName = data.getString("appName");
                    String authorName = data.getString("authorName");
                    String versionName = data.getString("versionName");
                    String iconUrl = data.getString("iconUrl");
                    String privacyAgreement = data.getString("privacyAgreement");
                    String descriptionUrl = data.getString("descriptionUrl");
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(authorName)
                            && !TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(privacyAgreement)) {
                        DialogParams info = new DialogParams();
                        info.id = id;
                        info.developer = authorName;
                        info.appName = appName;
                        info.version = versionName;
                        info.iconUrl = iconUrl;
                        info.privacyUrl = privacyAgreement;
                        info.descUrl = descriptionUrl;
                        return info;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Double-checked locking creates prefs once, from the first usable context, with a fixed file
     * name. A null context throws into the catch and leaves prefs null, and the pref helpers then
     * silently do nothing.
     */
    public static void initPrefs(Context context) {
        try {
            if (prefs == null) {
                synchronized (AdSdkUtils.class) {
                    if (prefs == null) {
                        prefs = context.getSharedPreferences("_ly_sdk_cf", Context.MODE_PRIVATE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses upperEcpm as the price only when the bounds are inverted or equal (lower >= upper) and
     * the fix value is below upper; otherwise it uses ecpmRangeFix. For example, lower 5000, upper
     * 3000 and fix 2000 gives 3000, while lower 1000, upper 3000 and fix 2000 gives 2000.
     */
    public static void adjustEcpmRange(Releasable ad, int ecpm, int ecpmRangeFix) {
        try {
            if (ad != null) {
                int lowerEcpm = (int) ad.getLowerEcpm();
                int upperEcpm = (int) ad.getUpperEcpm();
                int price = lowerEcpm >= upperEcpm && ecpmRangeFix < upperEcpm ? upperEcpm : ecpmRangeFix;
                ad.setPrice(ecpm, price);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Opens a disk cache under cache/image for type 2 or cache/video for type 1. It passes
     * 104857600 bytes (100 MiB) as the last argument. Other types, or an IOException on open,
     * return null.
     */
    public static MediaDiskCache createCache(Context context, int type) {
        MediaDiskCache cache = null;
        String dirName;
        if (type == 2) {
            dirName = "image";
        } else if (type == 1) {
            dirName = "video";
        } else {
            dirName = null;
        }
        if (dirName != null) {
            try {
                cache = MediaDiskCache.open(getCacheFile(context, "cache", dirName), 0, 1, 104857600L);
            } catch (IOException ignored) {
            }
        }
        return cache;
    }

    /**
     * Fragment API codes: 1 is the platform Fragment, 2 the support library and 3 androidx.
     * commitFragment uses this class to select the add(int, Fragment) overload. A missing class or
     * unknown code gives null.
     */
    public static Class getFragmentClass(int type) {
        try {
            if (type == 1) {
                return Class.forName("android.app.Fragment");
            } else if (type == 2) {
                return Class.forName("android.support.v4.app.Fragment");
            } else if (type == 3) {
                return Class.forName("androidx.fragment.app.Fragment");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Reads a static int constant by reflection first. If that throws anything, it falls back to a
     * static getter on another class. 0 means neither could be read.
     */
    public static int getPluginVersion() {
        int version;
        try {
            version = (Integer) Class.forName("com.qq.e.comm.constants.Constants$PLUGIN")
                    .getDeclaredField("ASSET_PLUGIN_VERSION").get(null);
        } catch (Throwable th) {
            try {
                version = (Integer) Class.forName("com.qq.e.comm.managers.status.SDKStatus")
                        .getDeclaredMethod("getBuildInPluginVersion").invoke(null);
            } catch (Exception e) {
                version = 0;
            }
        }
        return version;
    }

    public static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Calls the splash ad's getView(Context, listener) by reflection, with the application context
     * and not the given one. A missing method, a failed call or a result that is not a View gives
     * null. A context whose getApplicationContext throws also gives null.
     */
    public static View getKsSplashView(Context context, KsSplashScreenAd ad,
            KsSplashScreenAd.SplashScreenAdInteractionListener listener) {
        Context applicationContext;
        try {
            applicationContext = context.getApplicationContext();
        } catch (Exception e) {
            return null;
        }
        Object view = null;
        try {
            Method declaredMethod = KsSplashScreenAd.class.getDeclaredMethod("getView", Context.class,
                    KsSplashScreenAd.SplashScreenAdInteractionListener.class);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                view = declaredMethod.invoke(ad, applicationContext, listener);
            }
        } catch (Exception e) {
            view = null;
        }
        if (view instanceof View) {
            return (View) view;
        }
        return null;
    }

    /**
     * The URI must have a scheme; a relative URI returns null from getScheme, and this line then
     * throws NullPointerException.
     */
    public static boolean isFileUri(Uri uri) {
        return uri.getScheme().equals("file");
    }

    /**
     * Rejects caller-supplied If-Match or Range headers with an IOException, because those headers
     * are handled internally, then adds the rest. The check is an exact, case-sensitive key match.
     */
    public static void addUserRequestHeaders(Map<String, List<String>> headers, ConnectionHandle connection) throws IOException {
        if (headers.containsKey("If-Match") || headers.containsKey("Range")) {
            throw new IOException("If-Match and Range only can be handle by internal!");
        }
        addRequestHeaders(headers, connection);
    }

    /**
     * Returns the config's own list, or null for a null config.
     */
    public static List<Integer> getSupportedTypes(AdSlotConfig config) {
        return config != null ? config.supportedTypes : null;
    }

    /**
     * A null or non-BidAd object counts as ecpm 0.
     */
    public static int getEcpm(Object ad) {
        return ad instanceof BidAd ? ((BidAd) ad).getEcpm() : 0;
    }

    /**
     * Removes the key with an asynchronous apply(). Missing prefs or a null context make this a
     * no-op.
     */
    public static void removePref(Context context, String key) {
        try {
            initPrefs(context);
            if (prefs != null) {
                prefs.edit().remove(key).apply();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the request options' optionFlag onto the slot config. This happens only when both
     * exist, the config has an option and the options object is non-null.
     */
    public static void copyOptionFlag(AdRequest request, AdSlotConfig config) {
        if (request != null && config != null && config.hasOption() && request.getOptions() != null) {
            boolean flag = request.getOptions().optionFlag;
            if (config.hasOption()) {
                config.optionFlag = flag;
            }
        }
    }

    /**
     * Builds a white 13sp info block with app name, version, size and developer, plus a link row
     * of permissions and privacy, with a description link when the ad has one. Returns null when
     * the ad is null, when name, version or developer is empty, or on any Exception. formatSize
     * reads the package size as kilobytes.
     */
    public static View createAppInfoView(Context context, NativeAd ad) {
        if (ad != null) {
            try {
                String appName = ad.getAppName();
                String appVersion = ad.getAppVersion();
                long appPackageSize = ad.getAppPackageSize();
                String developerName = ad.getDeveloperName();
                String permissionsInfo = ad.getPermissionsInfo();
                String permissionsUrl = ad.getPermissionsUrl();
                String privacyUrl = ad.getPrivacyUrl();
                if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(developerName)) {
                    int textColor = Color.parseColor("#ffffff");
                    TextView nameView = createTextView(context, "\u5e94\u7528\u540d:" + appName, textColor, 13);
                    TextView versionView = createTextView(context, "\u7248\u672c:v" + appVersion, textColor, 13);
                    TextView sizeView = createTextView(context, "\u5e94\u7528\u5927\u5c0f:" + formatSize(appPackageSize), textColor, 13);
                    TextView developerView = createTextView(context, "\u5f00\u53d1\u5546:" + developerName, textColor, 13);
                    LinearLayout linkLayout = new LinearLayout(context);
                    linkLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView permissionView = createTextView(context, "\u6743\u9650", textColor, 13);
                    TextView separatorView = createTextView(context, " | ", textColor, 13);
                    TextView privacyView = createTextView(context, "\u9690\u79c1", textColor, 13);
                    permissionView.setOnClickListener(new PermissionClickListener(null, permissionsUrl, context, permissionsInfo));
                    privacyView.setOnClickListener(new PrivacyClickListener(null, privacyUrl, context));
                    linkLayout.addView(permissionView);
                    linkLayout.addView(separatorView);
                    linkLayout.addView(privacyView);
                    // The description link is built in its own try, so a failure here still
                    // returns the view, just without that link.
                    try {
                        String descriptionUrl = ad.getDescriptionUrl();
                        if (!TextUtils.isEmpty(descriptionUrl)) {
                            TextView descSeparatorView = createTextView(context, " | ", textColor, 13);
                            TextView descriptionView = createTextView(context, "\u529f\u80fd\u4ecb\u7ecd", textColor, 13);
                            descriptionView.setOnClickListener(new DescriptionClickListener(descriptionUrl, context));
                            linkLayout.addView(descSeparatorView);
                            linkLayout.addView(descriptionView);
                        }
                    } catch (Throwable ignored) {
                    }
                    LinearLayout rootLayout = new LinearLayout(context);
                    rootLayout.setOrientation(LinearLayout.VERTICAL);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Converts dp to pixels for the current density. At density 3, the 50dp top
                    // margin becomes 150 px and the 15dp left margin becomes 45 px.
                    params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                            context.getResources().getDisplayMetrics());
                    params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                            context.getResources().getDisplayMetrics());
                    rootLayout.setLayoutParams(params);
                    rootLayout.addView(nameView);
                    rootLayout.addView(versionView);
                    rootLayout.addView(sizeView);
                    rootLayout.addView(developerView);
                    rootLayout.addView(linkLayout);
                    // Clickable layouts consume taps that miss the links, so those taps do not
                    // reach views underneath.
                    linkLayout.setClickable(true);
                    rootLayout.setClickable(true);
                    return rootLayout;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * findOrCreateId gives the job an id even when none is stored yet. The result is entry.copy()
     * and not the cached entry, or null when the cache has no info for that id.
     */
    public static BreakpointInfo getCurrentBreakpoint(DownloadJob job) {
        BreakpointCache cache = DownloadEngine.getInstance().breakpointCache;
        BreakpointInfo entry = cache.get(cache.findOrCreateId(job));
        return entry == null ? null : entry.copy();
    }

    public static boolean installApk(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gets the splash fragment by reflection, works out which fragment API the activity supports,
     * then gets the manager, begins a transaction and commits through commitFragment. Returns true
     * only when every step succeeds. A fragment whose class does not fit the chosen API makes the
     * reflective add throw, and the result is false.
     */
    public static boolean showKsSplashFragment(Activity activity, int containerId, KsSplashScreenAd ad,
            KsSplashScreenAd.SplashScreenAdInteractionListener listener) {
        Object fragment;
        try {
            Method declaredMethod = KsSplashScreenAd.class
                    .getDeclaredMethod("getFragment", KsSplashScreenAd.SplashScreenAdInteractionListener.class);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                fragment = declaredMethod.invoke(ad, listener);
            } else {
                fragment = null;
            }
        } catch (Throwable e) {
            fragment = null;
        }
        if (fragment != null) {
            try {
                // 1: android.app, 2: support 库, 3: androidx
                int fragmentType = -1;
                // Walks up from the concrete class, and the first known class found wins. An
                // androidx FragmentActivity subclass therefore gets code 3 before
                // android.app.Activity is reached. A plain Activity gets 1.
                Class cls = activity.getClass();
                while (cls != null) {
                    String name = cls.getName();
                    if (name.equals("android.support.v4.app.FragmentActivity")) {
                        fragmentType = 2;
                        break;
                    }
                    if (name.equals("androidx.fragment.app.FragmentActivity")) {
                        fragmentType = 3;
                        break;
                    }
                    if (name.equals("android.app.Activity")) {
                        fragmentType = 1;
                        break;
                    }
                    cls = cls.getSuperclass();
                }
                if (fragmentType != -1) {
                    Object manager = getFragmentManager(activity, fragmentType);
                    if (manager != null) {
                        Object transaction = beginTransaction(manager, fragmentType);
                        if (transaction != null && commitFragment(transaction, fragment, containerId, fragmentType)) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Read-modify-write on the JSON object stored under "kfd". The current object is loaded (or an
     * empty one is started), the key's old value is dropped, the new one is put, and everything is
     * written back encrypted. A null key or value changes nothing.
     */
    public static void putCachedValue(Context context, String key, Object value) {
        if (key != null && value != null) {
            try {
                String json = getJsonPref(context, "kfd");
                JSONObject object;
                if (!TextUtils.isEmpty(json)) {
                    object = new JSONObject(json);
                    object.remove(key);
                } else {
                    object = new JSONObject();
                }
                object.putOpt(key, value);
                putJsonPref(context, "kfd", object.toString());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Removes the restrict flag from the map returned by getParamMap(3000). Returns true only when
     * the key was present in that map.
     */
    public static boolean removeRestrictFlag(AdSlotConfig config) {
        if (config != null) {
            try {
                HashMap<String, Object> params = config.getParamMap(3000);
                String restrictKey = ParamKeys.restrictFlagKey;
                if (params.containsKey(restrictKey)) {
                    params.remove(restrictKey);
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * On a configured direct-download network the download is confirmed at once. Otherwise, with
     * an activity and a URL, a pooled DownloadConfirmTask decides, and the method returns without
     * confirming. A null activity, empty URL or any Throwable falls through to confirming
     * directly.
     */
    public static void confirmDownload(Activity activity, String url, DownloadConfirmCallBack callBack) {
        try {
            if (!isDirectDownloadNetwork(activity)) {
                if (activity != null && !TextUtils.isEmpty(url)) {
                    // Weak references let a pending confirm task run without keeping the activity
                    // or callback reachable.
                    WeakReference activityRef = new WeakReference<>(activity);
                    WeakReference callBackRef = new WeakReference<>(callBack);
                    WeakConfirmWrapper handler = new WeakConfirmWrapper(activityRef, callBackRef);
                    ThreadPool.getExecutor().execute(new DownloadConfirmTask(url, handler));
                    return;
                }
            } else {
                callBack.onConfirm();
                return;
            }
        } catch (Throwable ignored) {
        }
        callBack.onConfirm();
    }

    /**
     * Looks up add(int, Fragment) and commitAllowingStateLoss on the transaction class for the
     * given API code and calls them in that order. commitAllowingStateLoss does not throw when the
     * activity's state was already saved. An unknown code, a missing class or a failed call gives
     * false.
     */
    public static boolean commitFragment(Object transaction, Object fragment, int containerId, int type) {
        String transactionClass;
        if (type == 1) {
            transactionClass = "android.app.FragmentTransaction";
        } else if (type == 2) {
            transactionClass = "android.support.v4.app.FragmentTransaction";
        } else if (type == 3) {
            transactionClass = "androidx.fragment.app.FragmentTransaction";
        } else {
            return false;
        }
        try {
            Class<?> cls = Class.forName(transactionClass);
            Method addMethod = cls.getDeclaredMethod("add", int.class, getFragmentClass(type));
            Method commitMethod = cls.getDeclaredMethod("commitAllowingStateLoss");
            addMethod.invoke(transaction, containerId, fragment);
            commitMethod.invoke(transaction);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * getMethod also finds inherited public methods. An ad without setBidEcpm(long, long) is
     * silently skipped.
     */
    public static void setBidEcpm(Object ad, long ecpm, long highestEcpm) {
        try {
            ad.getClass().getMethod("setBidEcpm", long.class, long.class).invoke(ad, ecpm, highestEcpm);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports a lost exposure to an ad through its reportAdExposureFailed(int,
     * AdExposureFailedReason). When winEcpm is zero or less, below the ad's ecpm, or the ad's ecpm
     * is zero or less, winEcpm becomes ecpm + 1000 plus a random 0–999. For example, ecpm 3000 and
     * winEcpm 2500 give ecpm 4000 and a winEcpm between 4000 and 4999.
     */
    public static void reportExposureFailed(Object ad, int reasonType, int winEcpm) {
        try {
            Method method = ad.getClass().getMethod("reportAdExposureFailed", int.class, AdExposureFailedReason.class);
            int ecpm = (Integer) ad.getClass().getMethod("getECPM").invoke(ad);
            if (winEcpm <= 0 || winEcpm < ecpm || ecpm <= 0) {
                ecpm += 1000;
                winEcpm = (int) (ecpm + Math.random() * 1000.0);
            }
            // reasonType 1 is sent as failure code 2; every other reasonType is sent as 0.
            int failureCode = reasonType == 1 ? 2 : 0;
            AdExposureFailedReason reason = new AdExposureFailedReason();
            reason.winEcpm = winEcpm;
            reason.setAdnType(2);
            reason.setAdnName("guangdiantong");
            method.invoke(ad, failureCode, reason);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Calls beginTransaction on the fragment manager class for the given API code. An unknown code
     * or a failure gives null.
     */
    public static Object beginTransaction(Object manager, int type) {
        try {
            if (type == 1) {
                return Class.forName("android.app.FragmentManager").getDeclaredMethod("beginTransaction").invoke(manager);
            } else if (type == 2) {
                return Class.forName("android.support.v4.app.FragmentManager").getDeclaredMethod("beginTransaction")
                        .invoke(manager);
            } else if (type == 3) {
                return Class.forName("androidx.fragment.app.FragmentManager")
                        .getDeclaredMethod("beginTransaction").invoke(manager);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Resolves a finished download's file. On API 24 and above, the file path becomes a
     * FileProvider content URI with the authority packageName + ".AdxFileProvider", which has to
     * match a provider declared for the app. A file that no longer exists gives null. Below 24,
     * the DownloadManager URI is returned unchanged.
     */
    public static Uri getDownloadedApkUri(Context context, long downloadId) {
        Uri uri = null;
        try {
            Uri downloaded = queryDownloadedUri(context, downloadId);
            if (downloaded != null && downloaded.getPath() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(downloaded.getPath());
                if (!file.exists()) {
                    return null;
                }
                downloaded = FusionFileProvider.getUriForFile(context, context.getPackageName() + ".AdxFileProvider", file);
            }
            uri = downloaded;
        } catch (Exception ignored) {
        }
        return uri;
    }

    /**
     * The input is in kilobytes. Below 1024 it prints as "nKB", below 1048576 it is divided by
     * 1024 and printed as "MB", and above that it is divided by 1048576 and printed as "GB". For
     * example, 2048 gives "2.00MB". String.format uses the default locale, so the decimal
     * separator may be a comma.
     */
    public static String formatSize(long size) {
        return size < 1024L ? size + "KB"
                : size < 1048576L ? String.format("%.2f", Float.valueOf(size / 1024.0F)) + "MB"
                : String.format("%.2f", Float.valueOf(size / 1.048576E06F)) + "GB";
    }

    /**
     * Maps a slot type name to its numeric code. An empty or unlisted name gives -1; the isEmpty
     * guard also keeps a null name away from the switch.
     */
    public static int getSlotTypeCode(String source) {
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "NOTICE":
                    return 12;
                case "FULL_SCREEN_VIDEO":
                    return 8;
                case "INTERSTITIAL":
                    return 2;
                case "FEED":
                    return 6;
                case "VIDEO":
                    return 4;
                case "OPEN_SCREEN":
                    return 5;
                case "DRAW_VIDEO":
                    return 7;
                case "VIDEO_CONTENT":
                    return 10;
                case "BANNER":
                    return 1;
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * Returns the platform FragmentManager for code 1, or getSupportFragmentManager from the
     * support or androidx FragmentActivity for codes 2 and 3. An unknown code or a failure gives
     * null.
     */
    public static Object getFragmentManager(Activity activity, int type) {
        try {
            if (type == 1) {
                return Class.forName("android.app.Activity").getDeclaredMethod("getFragmentManager").invoke(activity);
            } else if (type == 2) {
                return Class.forName("android.support.v4.app.FragmentActivity")
                        .getDeclaredMethod("getSupportFragmentManager").invoke(activity);
            } else if (type == 3) {
                return Class.forName("androidx.fragment.app.FragmentActivity")
                        .getDeclaredMethod("getSupportFragmentManager").invoke(activity);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Concatenating with "" turns a null text into the string "null". The size is in sp, the
     * default unit of setTextSize(float).
     */
    public static TextView createTextView(Context context, String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText("" + text);
        view.setTextColor(color);
        view.setTextSize(size);
        return view;
    }

    /**
     * A path with no parent, such as new File("a.apk"), gets the filesystem root.
     */
    public static File getParentDir(File file) {
        File parentFile = file.getParentFile();
        return parentFile == null ? new File("/") : parentFile;
    }

    @SuppressLint("Range")
    public static long getSizeFromContentUri(Uri uri) {
        Cursor cursor = DownloadEngine.getInstance().context.getContentResolver().query(uri, null, null, null, null);
        long size;
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                size = cursor.getLong(cursor.getColumnIndex("_size"));
            } finally {
                cursor.close();
            }
        } else {
            size = 0L;
        }
        return size;
    }

    /**
     * Copies a recorded touch into the slot's param group 3000: the down x/y, the view
     * width/height and, for a ClickInfo, its non-empty extra. It only does so when both down
     * coordinates are non-zero. A touchInfo that is not a TouchRecord throws into the catch and
     * records nothing.
     */
    public static void recordTouchPoints(TouchInfo touchInfo, AdSlotConfig config) {
        if (config != null && touchInfo != null) {
            try {
                TouchRecord record = (TouchRecord) touchInfo;
                PointF[] points;
                if (record.downX != 0.0F && record.downY != 0.0F) {
                    points = new PointF[]{new PointF(record.downX, record.downY), new PointF(record.upX, record.upY)};
                } else {
                    points = null;
                }
                if (points != null && points.length > 0) {
                    config.putParam(3000, ExtKeys.downXKey, Float.valueOf(points[0].x));
                    config.putParam(3000, ExtKeys.downYKey, Float.valueOf(points[0].y));
                    config.putParam(3000, ReportKeys.widthKey, Integer.valueOf(record.width));
                    config.putParam(3000, ReportKeys.heightKey, Integer.valueOf(record.height));
                    if (touchInfo instanceof ClickInfo) {
                        String extra = ((ClickInfo) touchInfo).getExtra();
                        if (!TextUtils.isEmpty(extra)) {
                            config.putParam(3000, ParamKeys.extraInfoKey, extra);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 用可分发触摸事件的布局包裹广告容器
     */
    public static ViewGroup wrapWithDispatchLayout(TouchTracker host, ViewGroup group) {
        // A FrameLayout group, or a null host or group, is returned unwrapped.
        if (host != null && group != null && !(group instanceof FrameLayout)) {
            TouchEventListener listener = (TouchEventListener) host;
            TouchFrameLayout layout;
            try {
                ViewGroup parent = (ViewGroup) group.getParent();
                // A group that is not yet attached cannot be wrapped, so it is returned unchanged.
                if (parent == null) {
                    return group;
                }
                // An existing wrapper is reused, so repeated calls do not nest TouchFrameLayouts.
                if (parent instanceof TouchFrameLayout) {
                    layout = (TouchFrameLayout) parent;
                } else {
                    int childCount = parent.getChildCount();
                    int index;
                    // Finds the group's index so the wrapper takes the same slot. The group's
                    // original layout params move to the wrapper, and the group fills the wrapper
                    // with MATCH_PARENT.
                    for (index = 0; index < childCount && parent.getChildAt(index) != group; index++) {
                    }
                    ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
                    parent.removeView(group);
                    layout = new TouchFrameLayout(group.getContext());
                    layout.addView(group, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    parent.addView(layout, index, layoutParams);
                }
                layout.setDispatchListener(listener);
            } catch (Exception e) {
                return group;
            }
            try {
                // Scans the wrapper's direct children for a native ad container or an OverlayView
                // and binds the first one found. The wrapper is returned whether or not one is
                // found.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    if (ClassNames.gdtNativeAdContainerClass.equals(child.getClass().getName()) || OverlayView.class.isAssignableFrom(child.getClass())) {
                        PluginUtils.bindAdView(child);
                        return layout;
                    }
                }
            } catch (Exception e) {
                return layout;
            }
            return layout;
        }
        return group;
    }

    /**
     * Appends every value of every key with addRequestProperty, which adds a header line and does
     * not replace an earlier one. connection must be a UrlConnectionHandle, or the cast throws.
     */
    public static void addRequestHeaders(Map<String, List<String>> headers, ConnectionHandle connection) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            for (String value : entry.getValue()) {
                ((UrlConnectionHandle) connection).connection.addRequestProperty(key, value);
            }
        }
    }

    /**
     * Base request parameters: the union list is included only when getUnionJsonArray returns a
     * non-empty array.
     */
    public static Map<String, Object> getDefaultParams() {
        HashMap<String, Object> params = new HashMap();
        JSONArray unionJson = AdSdkUtils.getUnionJsonArray();
        if (unionJson != null && unionJson.length() > 0) {
            params.put(ParamKeys.unionListKey, unionJson);
        }
        return params;
    }

    /**
     * Numbers BidAd items 0, 1, 2, … in list order among the first `limit` positions. Other items
     * use up a position but get no rank. For example, [BidAd, other, BidAd] with limit 3 gives
     * ranks 0 and 1.
     */
    public static void assignRanks(List list, int limit) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            int rank = 0;
            for (int i = 0; i < size && i < limit; i++) {
                Object item = list.get(i);
                if (item instanceof BidAd) {
                    ((BidAd) item).setRank(rank);
                    rank++;
                }
            }
        }
    }

    /** Tells a result of a bidding load that it won: its price and the price it is charged. */
    public static void notifyWin(PricedAd ad, int ecpm, int price) {
        if (ad != null) {
            ad.sendWinNotice(ecpm, price);
        }
    }

    /** Tells an ad, or one result of its load, that it lost the bidding to the given price. */
    public static void notifyLoss(Object ad, int winPrice) {
        // A PricedAd is tested first. Both paths pass reason code 1 with the winning price.
        if (ad instanceof PricedAd) {
            ((PricedAd) ad).sendLossNotice(1, winPrice);
        } else if (ad instanceof AdPriceBase) {
            ((AdPriceBase) ad).reportLoss(1, winPrice);
        }
    }

    /**
     * True when the filter's flags for the ad's ecpm share a bit with the mask. For example, flags
     * 0b0110 and mask 0b0100 give true. A null filter gives false.
     */
    public static boolean matchesFlag(FlagFilter filter, Object ad, int mask) {
        return filter != null && (filter.getFlags(getEcpm(ad)) & mask) != 0;
    }

    /**
     * Returns the holder's slot config, or null for any object that is not a SlotConfigHolder.
     */
    public static AdSlotConfig getRequestFrom(Object obj) {
        return obj instanceof SlotConfigHolder ? ((SlotConfigHolder) obj).getSlotConfig() : null;
    }

    /**
     * On a first attempt only, copies a positive options timeout, truncated to int, onto every
     * TimedAd. On a retry, or when the timeout is zero or less, each ad keeps its own. A null
     * srcOptions throws into the catch.
     */
    public static void applyTimeout(LoadOptions srcOptions, List<? extends Object> ads, boolean isIsAgainTime) {
        if (!isIsAgainTime) {
            try {
                int optionsTimeout = (int) srcOptions.getTimeout();
                for (int i = 0; i < ads.size(); i++) {
                    Object ad = ads.get(i);
                    if (ad instanceof TimedAd) {
                        if (optionsTimeout > 0) {
                            ((TimedAd) ad).timeout = optionsTimeout;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps secondPrice only when bidPrice < secondPrice <= ecpm; otherwise it uses bidPrice,
     * capped at ecpm. A result of zero or less becomes a random 90%–95% of ecpm. For example, with
     * ecpm 100 and bid 60, second 80 gives 80, second 120 gives 60, and bid 0 with second 0 gives
     * 90–95.
     */
    public static double clampPrice(double ecpm, double bidPrice, double secondPrice) {
        if (!(secondPrice <= ecpm) || !(secondPrice > bidPrice)) {
            secondPrice = bidPrice;
        }
        if (secondPrice > ecpm) {
            secondPrice = ecpm;
        }
        return secondPrice <= 0.0 ? (Math.random() * 5.0 + 90.0) / 100.0 * ecpm : secondPrice;
    }

    /**
     * Copies an AdCode into a load config. An ad count of zero or less becomes 1.
     */
    public static AdLoadConfig toSlotRequest(AdCode code) {
        AdLoadConfig request = new AdLoadConfig();
        request.codeId = code.getCodeId();
        int adCount = code.getAdCount();
        request.count = adCount <= 0 ? 1 : adCount;
        request.orientation = code.getOrientation();
        request.imgAcceptedWidth = code.getImgAcceptedWidth();
        request.imgAcceptedHeight = code.getImgAcceptedHeight();
        request.expressViewAcceptedWidth = code.getExpressViewAcceptedWidth();
        request.expressViewAcceptedHeight = code.getExpressViewAcceptedHeight();
        // Mute and refresh duration are read in their own try, so a failure there leaves their
        // defaults and the remaining fields are still copied.
        try {
            request.isMute = code.getMute();
            request.refreshDuration = code.getRefreshDuration();
        } catch (Throwable ignored) {
        }
        try {
            // userId and ext come from the extra map as Strings. A null map or a value that is not
            // a String leaves both unset. A non-empty userId is also stored globally in
            // FusionSdkState.userId.
            HashMap extraMap = code.getExtraMap();
            String userId = (String) extraMap.get("userId");
            String ext = (String) extraMap.get("ext");
            request.userId = userId;
            request.ext = ext;
            if (!TextUtils.isEmpty(userId)) {
                FusionSdkState.userId = userId;
            }
        } catch (Exception ignored) {
        }
        return request;
    }

    public static BreakpointCache asBreakpointCache(BreakpointCache cache) {
        return cache;
    }

    /**
     * Calls the static SystemProperties.get(key, default) by reflection; the receiver passed to
     * invoke is ignored for a static method. Any failure, or a null result, gives "" and not
     * defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String result;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            result = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, key, defaultValue);
        } catch (Exception e) {
            result = null;
        }

        return result == null ? "" : result;
    }

    /**
     * The nine listed codes all map to 4; every other source code passes through unchanged.
     */
    public static int mapSourceType(int source) {
        switch (source) {
            case 16777219:
            case 33554434:
            case 50331653:
            case 167772161:
            case 251658246:
            case 251658249:
            case 251658346:
            case 301989893:
            case 301989903:
                return 4;
            default:
                return source;
        }
    }

    /** An own ad plays its video with the slot's mute setting. */
    public static void applyVideoFlag(NativeAdData ad, AdSlotConfig slot) {
        if (ad instanceof OwnNativeAdLoader.NativeAdItem && slot != null) {
            ((OwnNativeAdLoader.NativeAdItem) ad).loader.muted = slot.muted;
        }
    }
}
