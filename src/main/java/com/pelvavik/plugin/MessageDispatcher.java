package com.pelvavik.plugin;

import android.os.Handler;

/**
 * Hands messages to its handler.
 */
public class MessageDispatcher {
    /**
     * Public and never set by this class. It must be assigned before anything is dispatched
     * through it.
     */
    public Handler handler;
}
