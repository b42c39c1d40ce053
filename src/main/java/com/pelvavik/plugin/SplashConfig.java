package com.pelvavik.plugin;

/**
 * The settings of one splash load, shared by its adapter and the adapter's listener proxy.
 */
public class SplashConfig {
}
