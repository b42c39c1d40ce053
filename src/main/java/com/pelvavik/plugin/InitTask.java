package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.FusionAdSDK;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InitTask implements Runnable {

    @Override
    public void run() {
        try {
            boolean ready = FusionSdkState.sdkReady;
            FusionSdkState.lastSyncTime = System.currentTimeMillis();
            Context appContext = FusionSdkState.appContext;
            try {
                AtomicBoolean atomicBoolean = AdSdkHelper.appContextInited;
                //只执行一次
                if(!atomicBoolean.get()){
                    PluginUtils.clearDexCache(appContext.getApplicationContext());
                    atomicBoolean.set(true);
                }
            } catch (Exception e) {
            }

            NativeAdCache.INSTANCE.restoreCache(appContext);

            int sdkVersion = FusionAdSDK.getSdkVersion();
            Set<Integer> channels = AdSdkUtils.getSupportedTypes();
            ConfigResponseParser parser = new ConfigResponseParser(appContext, AdSdkUtils.getDefaultParams());
            AdSdkUtils.executeRequest(new GlobalConfigCallback(channels, appContext),parser);
            //请求插件配置
            PluginRegistry registry = PluginRegistry.instance;
            try {
                registry.context = appContext.getApplicationContext();
                PluginConfigParser pluginParser = new PluginConfigParser(appContext, AdSdkUtils.getDefaultParams());
                AdSdkUtils.executeRequest(new PluginConfigCallback(registry), pluginParser);
            } catch (Exception e) {
            }
            AppLaunchTracker.track();
        } catch (Throwable ignored) {
        }
    }
}
