package com.pelvavik.plugin;

/**
 * Sends ad events to the SDK's server.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void submit(EventTask task) {
        // Runs the task on the shared request path without a context; the answer code is not read
        // here.
        AdSdkUtils.executeRequest(null, task);
    }
}
