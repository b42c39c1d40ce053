/*
 * Forwards a launch request to a loaded ad plugin at most once per config and source flag, passing
 * the context, preference key, ad version and flag in a map.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class AdLaunchHandler implements ConditionChecker.Invoker {

    @Override
    public boolean invoke(int category, int typeId, Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] pluginData = PluginUtils.getLoadedComponent(category, typeId);
        if (pluginData == null) {
            return false;
        }
        // Slot 1 of the loaded component holds the provider; a component that is not loaded
        // returns false. args must be a Context, an AdSlotConfig (possibly null) and an int flag,
        // in that order.
        AdProvider adProvider = (AdProvider) pluginData[1];

        Context context = (Context) args[0];
        AdSlotConfig config = (AdSlotConfig) args[1];
        int sourceFlag = (int) args[2];

        // Providers below version 29122, including non-positive ones, get a one-time latch: the
        // first call sets config.invoked and every later call returns false.
        if (adProvider.version <= 0 || adProvider.version < 29122) {
            if (config != null && config.invoked) {
                return false;
            } else if (config != null) {
                config.invoked = true;
            }
        }

        // Each source flag bit is honored once per config: a bit already present in invokeFlags
        // returns false without calling the plugin, as does a missing config.
        if (config == null || (config.invokeFlags & sourceFlag) != 0) {
            return false;
        }

        Map<String, Object> data = new HashMap<>();
        data.put(StringKeys.contextKey, context);
        data.put(StringKeys.prefKey, config.getPrefKey());
        data.put(StringKeys.versionKey, config.adVersion);
        data.put(StringKeys.flagKey, sourceFlag);

        // The bit is recorded before the plugin call, so it counts as used even if the call
        // returns false or throws.
        config.invokeFlags |= sourceFlag;
        Object[] params = new Object[]{data};
        return PluginUtils.invokePluginMethod(category, typeId, adProvider.methodName, params);
    }
}
