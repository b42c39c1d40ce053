package com.pelvavik.plugin;

/**
 * One connection of the download engine.
 */
public interface ConnectionHandle {
}
