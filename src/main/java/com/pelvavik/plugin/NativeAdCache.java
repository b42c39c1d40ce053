package com.pelvavik.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NativeAdCache {
    public static final NativeAdCache INSTANCE = new NativeAdCache();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean adsLoading = false;

    public final SparseArray<AdCachePool> adSources = new SparseArray<>();
    public final Map<String, AdLoadConfig> adConfigs = new HashMap<>();
    public final Map<String, PreloadDelayConfig> delayConfigs = new HashMap<>();

    public final <T extends AdCachePool> T getSource(int type, Class<T> clz) {
        T result = null;
        try {
            AdCachePool pool = adSources.get(type);
            if (pool != null) {
                if (!pool.getClass().isAssignableFrom(clz)) {
                    adSources.remove(type);
                    pool = null;
                }
            }
            if (pool == null && type == 6) {
                pool = new NativeAdPool();
                adSources.put(type, pool);
            }
            result = (T) pool;
        } catch (Exception e) {
        }
        return result;
    }

    public final synchronized boolean loadNativeAd(final AdCode code, final NativeAdListener listener) {
        boolean load = false;
        final NativeAdPool adSource = NativeAdCache.INSTANCE.getSource(6, NativeAdPool.class);
        if (adSource != null) {
            String codeId = code.getCodeId();
            final AdLoadConfig config = AdSdkUtils.toSlotRequest(code);
            config.adType = 6;
            config.requestFlag = 1;
            config.cacheKey = codeId;
            if (config.cacheKey != null) {
                AdLoadConfig oldConfig = adConfigs.get(config.cacheKey);
                boolean equalConfig = false;
                if (oldConfig == null) {
                    equalConfig = false;
                } else if ((oldConfig.count == config.count) && (oldConfig.isMute == config.isMute) && (oldConfig.option == config.option) && PluginUtils.isStringEqual(oldConfig.tag, config.tag)
                        && PluginUtils.isStringEqual(oldConfig.ext, config.ext)
                        && PluginUtils.isStringEqual(oldConfig.cacheKey, config.cacheKey)
                        && (oldConfig.imgAcceptedWidth == config.imgAcceptedWidth) && (oldConfig.imgAcceptedHeight == config.imgAcceptedHeight)
                        && (oldConfig.expressViewAcceptedWidth == config.expressViewAcceptedWidth) && (oldConfig.expressViewAcceptedHeight == config.expressViewAcceptedHeight)
                        && (oldConfig.refreshDuration == config.refreshDuration) && (oldConfig.adType == config.adType)) {
                    equalConfig = true;
                } else {
                    equalConfig = false;
                }
                if (!equalConfig) {
                    AdLoadConfig newConfig = config.copy();
                    boolean valid = (!TextUtils.isEmpty(newConfig.cacheKey) && (newConfig.adType > 0));
                    if (valid) {

                        adConfigs.remove(config.cacheKey);
                        adConfigs.put(config.cacheKey, newConfig);
                        saveToDisk(newConfig);
                    }
                }
            }
            
            NativePreloadSlot loader = null;
            if (!TextUtils.isEmpty(codeId) && adSource.cachedLoaders.containsKey(codeId)) {
                loader = (NativePreloadSlot) adSource.cachedLoaders.get(codeId);
            }
            int state = -1;
            if (loader != null) {
                // A load still pending after two minutes is treated as expired
                if (loader.state == 1 && loader.loadTime > 0) {
                    long diff = System.currentTimeMillis() - loader.loadTime;
                    if (diff > 120 * 1000L) {
                        loader.state = 5;
                    }
                }
                state = loader.state;
            }
            switch (state) {
                case -1:
                case 0:
                case 3:
                case 4:
                case 5: {
                    load = false;
                    adSource.preload(config);
                    break;
                }
                case 2: {
                    // Cached ads are ready: hand them to the listener, optionally after a configured delay
                    final NativePreloadSlot cacheAd = loader;
                    Runnable task = new Runnable() {
                        @Override
                        public synchronized void run() {
                            try {
                                cacheAd.listenerRef = new WeakReference<>(listener);
                                if (!cacheAd.hitReported) {
                                    List<NativeAd> nativeAds = cacheAd.ads;
                                    if (nativeAds != null && nativeAds.size() > 0) {
                                        NativeAd nativeAd = nativeAds.get(0);
                                        if (nativeAd instanceof BaseNativeAd) {
                                            BaseNativeAd baseNativeAd = (BaseNativeAd) nativeAd;
                                            NativeAdapterBase adapter = baseNativeAd.getOwner();
                                            if (adapter != null) {
                                                cacheAd.hitReported = true;
                                                AdReporter.postEventSimple(FusionSdkState.appContext, 1006,
                                                        AdSdkUtils.getRequestFrom(adapter));
                                            }
                                        }
                                    }
                                }
                                
                                AdLoadConfig reportConfig = config.copy();
                                reportConfig.requestFlag = 0;
                                AdReporter.requestAd(FusionSdkState.appContext, reportConfig, null);
                                listener.onNativeAdLoad(cacheAd.ads);
                            } catch (Throwable e) {
                            }
                        }
                    };
                    int delayTime = 0;
                    boolean delay = false;
                    if (delayConfigs.containsKey(codeId)) {
                        PreloadDelayConfig delayConfig = delayConfigs.get(codeId);
                        if (delayConfig != null && delayConfig.priority > 0) {
                            delayTime = delayConfig.priority;
                            delay = true;
                        }
                    }

                    if (delay) {
                        mainHandler.postDelayed(task, delayTime);
                    } else {
                        task.run();
                    }

                    adSource.preload(config);
                    load = true;
                    break;
                }
            }
        }
        return load;
    }

    private void saveToDisk(AdLoadConfig config) {
        Context context = FusionSdkState.appContext;
        AdSdkUtils.getJsonPref(context, "kp");
        JSONObject config4Cache = null;
        try {
            config4Cache = new JSONObject();
            config4Cache.put("count", config.count);
            config4Cache.put("isMute", config.isMute);
            config4Cache.put("imgAcceptedWidth", config.imgAcceptedWidth);
            config4Cache.put("imgAcceptedHeight", config.imgAcceptedHeight);
            config4Cache.put("expressViewAcceptedWidth", config.expressViewAcceptedWidth);
            config4Cache.put("expressViewAcceptedHeight", config.expressViewAcceptedHeight);
            config4Cache.put("refreshDuration", config.refreshDuration);
            config4Cache.put(ConfigKeys.KEY_AD_TYPE, config.adType);
            config4Cache.put(StringConstants2.OPTION_KEY, config.option);
            config4Cache.putOpt(ConfigKeys.KEY_TAG, config.tag);
            config4Cache.putOpt(ConfigKeys.KEY_EXTRA, config.ext);
            config4Cache.putOpt(ConfigKeys.KEY_CACHE_KEY, config.cacheKey);
        } catch (Exception e) {
            config4Cache = null;
        }
        if (config4Cache != null) {
            try {
                String strCache = AdSdkUtils.getJsonPref(context, "kp");
                JSONObject jsonCache;
                if (!TextUtils.isEmpty(strCache)) {
                    jsonCache = new JSONObject(strCache);
                    jsonCache.remove(config.cacheKey);
                } else {
                    jsonCache = new JSONObject();
                }
                jsonCache.putOpt(config.cacheKey, config4Cache);
                AdSdkUtils.putPrefString(context, "kp", jsonCache.toString());
            } catch (Exception e) {
            }
        }
        AdSdkUtils.getJsonPref(context, "kp");
    }

    public void restoreCache(Context context) {
        try {
            String strCache = AdSdkUtils.getJsonPref(context, "kp");
            if (TextUtils.isEmpty(strCache)) {
                return;
            }
            String codeId = null;
            JSONObject jsonCache = new JSONObject(strCache);
            Iterator<String> keyItr = jsonCache.keys();
            while (keyItr.hasNext()) {
                codeId = keyItr.next();
                if (TextUtils.isEmpty(codeId)) {
                    continue;
                }
                JSONObject json = jsonCache.getJSONObject(codeId);
                AdLoadConfig cacheConfig = AdLoadConfig.fromJson(json);
                if (cacheConfig != null) {
                    
                    boolean valid = (!TextUtils.isEmpty(cacheConfig.cacheKey) && (cacheConfig.adType > 0));
                    if (valid) {
                        adConfigs.put(cacheConfig.cacheKey, cacheConfig);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

}
