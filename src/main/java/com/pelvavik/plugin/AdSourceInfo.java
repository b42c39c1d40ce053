package com.pelvavik.plugin;

/**
 * A source the server names: its label, value and level.
 */
public class AdSourceInfo {
    public String label;
    public String value;
    /**
     * A plain holder; nothing here checks the values.
     */
    public int level;
}
