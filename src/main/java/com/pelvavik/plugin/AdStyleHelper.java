package com.pelvavik.plugin;

public class AdStyleHelper {
    /** Set once the GroMore SDK is initialised. */
    public static boolean adStyleSupported;
}
