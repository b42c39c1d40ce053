package com.pelvavik.plugin;

/**
 * The touch behind an own ad's click, with the extra click data for the report.
 */
public class ClickInfo extends TouchRecord {
    public String getExtra() {
        return null;
    }
}
