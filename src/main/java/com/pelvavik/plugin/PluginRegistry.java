package com.pelvavik.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin components the plugin config names.
 */
public final class PluginRegistry {
    public static final PluginRegistry instance = new PluginRegistry();
    public Context context;
    public volatile List<AdProvider> providers = new ArrayList<>();
}
