package com.pelvavik.plugin;

/**
 * A slot's last waterfall groups, as JSON text, and their version.
 */
public class CachedConfig {
    public String json;
    /**
     * The version of the groups held in json; the two change together.
     */
    public long version;
}
