package com.pelvavik.plugin;

/**
 * A source asked with a priority, waited for up to its timeout in ms.
 */
public interface BaseSource {
    /**
     * The wait in ms before the source counts as not answering.
     */
    long getTimeout();

    int getPriority();
}
