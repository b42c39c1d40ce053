package com.pelvavik.plugin;

/**
 * A delivered ad that takes the position its loader gives it.
 */
public interface IndexAware {
    /**
     * The index comes from the loader; this interface puts no range on it.
     */
    void setIndex(int index);
}
