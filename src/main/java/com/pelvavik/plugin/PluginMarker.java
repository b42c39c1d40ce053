package com.pelvavik.plugin;

public interface PluginMarker {
}
