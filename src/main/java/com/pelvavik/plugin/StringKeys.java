/*
 * Shared string constants used as keys for a context, a preference, an ad version and a flag.
 */
package com.pelvavik.plugin;

public interface StringKeys {
    String contextKey = "context";
    String prefKey = "prefKey";
    String versionKey = "adVersion";
    String flagKey = "flag";
}
