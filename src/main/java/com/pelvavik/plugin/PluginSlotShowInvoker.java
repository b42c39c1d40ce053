package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * Shows a slot through a loaded plugin provider's named method.
 */
public final class PluginSlotShowInvoker implements ConditionChecker.Invoker {

    @Override
    public boolean invoke(int adType, int providerId, Object... args)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        
        Object[] providerInfo = PluginUtils.getLoadedComponent(adType, providerId);
        
        if (providerInfo == null) {
            return false;
        } else {
            ClassLoader classLoader = (ClassLoader) providerInfo[0];
            AdProvider adProvider = (AdProvider) providerInfo[1];
            
            // args must be context, config, view and an Integer slot id, in that order. A null
            // slot id fails on unboxing.
            Context context = (Context) args[0];
            AdSlotConfig config = (AdSlotConfig) args[1];
            View view = (View) args[2];
            int slotId = (int) args[3];
            
            // A slot is shown at most once, and a missing config not at all.
            if (config == null || config.shown) {
                return false;
            } else {
                String logTag = AdReporter.logTag;
                String key = config.getPrefKey();
                Object payload = config.payload;
                
                Object[] methodArgs = new Object[6];
                methodArgs[0] = context;
                methodArgs[1] = logTag;
                methodArgs[2] = key;
                methodArgs[3] = payload;
                methodArgs[4] = view;
                methodArgs[5] = slotId;
                
                String methodName = adProvider.methodName;
                boolean result = PluginUtils.invokePluginMethod(adType, providerId, methodName, methodArgs);
                
                // The slot is marked shown only on success, so a failed attempt can be retried.
                if (result) {
                    config.shown = true;
                }
                
                return result;
            }
        }
    }
}
