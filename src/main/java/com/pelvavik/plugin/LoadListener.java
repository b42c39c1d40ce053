package com.pelvavik.plugin;

/**
 * An image's load target, as SoftImageHolder holds it.
 */
public interface LoadListener {
}
