package com.pelvavik.plugin;

/**
 * A static field, so the flag is shared by every caller.
 */
public class MsdkFlags {
    /** Set once the GroMore SDK is initialised. */
    public static boolean initialized;
}
