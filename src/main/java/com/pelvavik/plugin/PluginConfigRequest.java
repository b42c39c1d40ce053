package com.pelvavik.plugin;

import java.util.List;

/**
 * Stores the plugin components of the plugin config in the registry.
 */
public class PluginConfigRequest implements ResultCallback<List<AdProvider>> {
    public final PluginRegistry registry;

    public PluginConfigRequest(PluginRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onResult(List<AdProvider> providers) {
        if (providers != null) {
            registry.providers = providers;
        }
    }
}
