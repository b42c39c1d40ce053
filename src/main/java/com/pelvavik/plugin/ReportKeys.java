/*
 * Names the JSON keys for a width and a height.
 */
package com.pelvavik.plugin;

public interface ReportKeys {
    String widthKey = "width";
    String heightKey = "height";
}
