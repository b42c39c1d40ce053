package com.pelvavik.plugin;

/**
 * Options of one load: its timeout and the option flag the app set.
 */
public class LoadOptions {
    public long timeout;
    public boolean optionFlag;

    /**
     * Returns the raw field. No default is applied here.
     */
    public long getTimeout() {
        return timeout;
    }
}
