/*
 * Holds the html key as a shared string constant.
 */
package com.pelvavik.plugin;

public interface PageKeys {
    String htmlKey = "html";
}
