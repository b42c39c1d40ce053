package com.pelvavik.plugin;

/** The answer of a client id request. */
public interface ClientIdResultListener {
    /**
     * Called on the pool thread, always with a non-empty id.
     */
    void onSuccess(String clientId);

    /**
     * Called on the pool thread when no id could be read.
     */
    void onFailure(Exception e);
}
