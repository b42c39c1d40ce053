package com.pelvavik.plugin;

/**
 * Gives a parsed item's code, its value and its index.
 */
public interface ParseInput<T> {
    int getCode();

    T getValue();

    int getIndex();
}
