package com.pelvavik.plugin;

public class JadFlags {

    /**
     * Static, so one flag serves the whole process; it is false until something sets it.
     */
    public static boolean initialized;
}
