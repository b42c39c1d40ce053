/*
 * Holds the ad list's path, "/ads", as a constant.
 */
package com.pelvavik.plugin;

public interface ParserKeys {
    String AD_DATA_LIST = "/ads";
}
