package com.pelvavik.plugin;

/**
 * The lock the click handler takes around opening a page and around a failed legacy download.
 */
public final class LockHolder {
    /**
     * One static instance, so every caller synchronises on the same object.
     */
    private static final Object LOCK = new Object();

    public static Object getLock() {
        return LOCK;
    }
}
