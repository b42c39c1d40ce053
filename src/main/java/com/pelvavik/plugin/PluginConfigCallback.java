package com.pelvavik.plugin;

import java.util.List;

/**
 * Stores the plugin components of the plugin config in the registry and loads them.
 */
public class PluginConfigCallback implements ResultCallback<List<AdProvider>> {
    public final PluginRegistry registry;

    public PluginConfigCallback(PluginRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onResult(List<AdProvider> providers) {
        if (providers != null) {
            // The list is replaced before loading. An entry that fails to load stays in providers
            // but is absent from loaded.
            registry.providers = providers;
            // A component is loaded when its entry class is: here by the app's class loader.
            for (AdProvider provider : providers) {
                try {
                    ClassLoader loader = registry.context.getClassLoader();
                    loader.loadClass(provider.entryPoint);
                    // The key is "category_type", for example 3_1. A later provider with the same
                    // pair overwrites the earlier one.
                    registry.loaded.put(provider.category + "_" + provider.type, new Object[]{loader, provider});
                } catch (Exception ignored) {
                }
            }
            // Step 2 is reported only for a non-null list. A null result leaves the step undone.
            SdkInitializer.onStepDone(2);
        }
    }
}
