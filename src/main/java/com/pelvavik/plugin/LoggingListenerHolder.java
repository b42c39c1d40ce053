/*
 * Holds one callback, shared through LoggerHolder.instance, whose onResult only reads the current
 * thread's name and keeps nothing.
 */
package com.pelvavik.plugin;

public class LoggingListenerHolder {

    public BooleanCallback listener = new BooleanCallback() {
        @Override
        public void onResult(boolean isMain) {
            Thread thread = Thread.currentThread();
            thread.getName();
        }
    };

    public static class LoggerHolder {
        public static LoggingListenerHolder instance = new LoggingListenerHolder();
    }

}
