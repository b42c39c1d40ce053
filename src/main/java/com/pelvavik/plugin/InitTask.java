package com.pelvavik.plugin;

import android.content.Context;

import java.util.Set;

public final class InitTask implements Runnable {

    @Override
    public void run() {
        try {
            FusionSdkState.lastSyncTime = System.currentTimeMillis();
            Context appContext = FusionSdkState.appContext;
            try {
                //只执行一次
                if(!AdSdkHelper.appContextInited.get()){
                    PluginUtils.clearDexCache(appContext.getApplicationContext());
                    AdSdkHelper.appContextInited.set(true);
                }
            } catch (Exception e) {
            }

            NativeAdCache.INSTANCE.restoreCache(appContext);

            Set<Integer> channels = AdSdkUtils.getSupportedTypes();
            GlobalConfigRequest parser = new GlobalConfigRequest(appContext, AdSdkUtils.getDefaultParams());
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
