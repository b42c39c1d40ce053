package com.pelvavik.plugin;

/**
 * A touch record that carries extra click data for the report.
 */
public interface ClickInfo extends TouchInfo {
    String getExtra();
}
