package com.pelvavik.plugin;

public class InitFlags {

    public static boolean initialized;
}
