package com.pelvavik.plugin;

/**
 * Process-wide state for the Klevin SDK, held in a static field.
 */
public class KlevinFlags {
    /** Set once the Klevin SDK reports its init done. */
    public static boolean initialized;
}
