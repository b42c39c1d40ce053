/*
 * Shows an ad slot by calling, through PluginUtils, the method named by a loaded component's
 * AdProvider, and returns false when no component is loaded. invoke expects args as Context,
 * AdSlotConfig, View and an Integer slot id, and passes them on with the log tag and the config's
 * pref key and payload. A true result marks the config as shown.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class PluginSlotShowInvoker implements ConditionChecker.Invoker {

    @Override
    public boolean invoke(int category, int type, Object... args)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        
        Object[] providerInfo = PluginUtils.getLoadedComponent(category, type);
        
        if (providerInfo == null) {
            return false;
        } else {
            AdProvider adProvider = (AdProvider) providerInfo[1];
            
            Context context = (Context) args[0];
            AdSlotConfig config = (AdSlotConfig) args[1];
            View view = (View) args[2];
            // Unboxing throws if args[3] is null or not an Integer, and an args array shorter than
            // four throws as well.
            int slotId = (int) args[3];
            
            // A slot is shown at most once, and a missing config not at all.
            if (config == null || config.shown) {
                return false;
            } else {
                Object[] methodArgs = new Object[6];
                methodArgs[0] = context;
                methodArgs[1] = AdReporter.logTag;
                methodArgs[2] = config.getPrefKey();
                methodArgs[3] = config.payload;
                methodArgs[4] = view;
                methodArgs[5] = slotId;
                
                boolean result = PluginUtils.invokePluginMethod(category, type, adProvider.methodName, methodArgs);
                
                // shown stays false after a false result or an exception, so the slot can be tried
                // again.
                if (result) {
                    config.shown = true;
                }
                
                return result;
            }
        }
    }
}
