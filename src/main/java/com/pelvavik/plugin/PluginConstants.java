package com.pelvavik.plugin;

/**
 * Keys of the networks' callbacks.
 */
public final class PluginConstants {
    /** GDT's reward map: the server-side verification's transaction id. */
    public static final String REWARD_VALUE_KEY = "transId";
}
