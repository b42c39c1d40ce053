package com.pelvavik.plugin;

/**
 * A touch on an ad, as recorded for click reports.
 */
public interface TouchInfo {
}
