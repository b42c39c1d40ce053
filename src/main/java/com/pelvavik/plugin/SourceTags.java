/*
 * A shared constant holding the path segment /source.
 */
package com.pelvavik.plugin;

public interface SourceTags {
    String SOURCE_PATH = "/source";
}
