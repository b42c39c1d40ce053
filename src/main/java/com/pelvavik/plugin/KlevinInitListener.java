package com.pelvavik.plugin;

import com.tencent.klevin.listener.InitializationListener;

/**
 * Marks the Klevin SDK as initialised once it reports success.
 */
public final class KlevinInitListener implements InitializationListener {
    @Override
    public void onSuccess() {
        KlevinFlags.initialized = true;
    }

    @Override
    public void onError(int code, String message) {
    }
}
