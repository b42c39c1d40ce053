package com.pelvavik.plugin;

/**
 * A plugin component from the plugin config: its category and type, version and entry point.
 */
public class AdProvider {
    public int category;
    public int type;
    /**
     * A plain holder; nothing here checks or fills the fields.
     */
    public int version;
    public String entryPoint;
    public String methodName;
}
