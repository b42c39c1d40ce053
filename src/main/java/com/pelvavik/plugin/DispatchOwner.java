package com.pelvavik.plugin;

/**
 * Owns a message dispatcher.
 */
public class DispatchOwner {
    /**
     * Public and mutable. Nothing here sets it, so it starts null.
     */
    public MessageDispatcher dispatcher;
}
