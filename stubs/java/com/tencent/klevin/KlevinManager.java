/* Stand-in for the Tencent Klevin (Youkeying) ad SDK's init entry point; not the real SDK. Never goes online. */
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.listener.InitializationListener;

public final class KlevinManager {
    private KlevinManager() {
    }

    /**
     * Invalid input is reported through listener.onError, or thrown as IllegalArgumentException
     * when there is no listener.
     */
    public static void init(Context context, KlevinConfig config, InitializationListener listener) {
        String error = null;
        if (context == null) {
            error = "context is null";
        } else if (config == null) {
            error = "config is null";
        } else if (config.getAppId() == null || config.getAppId().trim().isEmpty()) {
            error = "app id is empty";
        }
        if (error != null) {
            if (listener == null) {
                throw new IllegalArgumentException(error);
            }
            listener.onError(-1, error);
            return;
        }
        appContext = context.getApplicationContext();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The context the SDK was initialised with; its ad views are made in it. */
    public static Context appContext;
}
