package com.pelvavik.plugin;

/**
 * A load request that carries load options.
 */
public interface AdRequest {
    /**
     * The options this request is loaded with.
     */
    LoadOptions getOptions();
}
