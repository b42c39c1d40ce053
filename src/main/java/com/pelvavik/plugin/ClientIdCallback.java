package com.pelvavik.plugin;

/** Receives the device's client id. */
public interface ClientIdCallback {
    /**
     * Called with the id once it is known. ClientIdInitializer swallows anything this throws.
     */
    void onClientId(String clientId);
}
