package com.pelvavik.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin components the plugin config names.
 */
public final class PluginRegistry {
    public static final PluginRegistry instance = new PluginRegistry();
    /**
     * Must be set before the plugin config arrives, because PluginConfigCallback takes its class
     * loader from it.
     */
    public Context context;
    /**
     * Volatile, so a list replaced on one thread is seen by readers on others.
     */
    public volatile List<AdProvider> providers = new ArrayList<>();
    /** The loaded components by "category_type": {ClassLoader, AdProvider}. */
    public final Map<String, Object[]> loaded = new ConcurrentHashMap<>();
}
