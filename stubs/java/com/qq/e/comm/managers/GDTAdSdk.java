/* Stand-in for the Tencent GDT (Youlianghui) ad SDK's init entry point; not the real SDK. Never goes online. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;

    private GDTAdSdk() {
    }

    /** Legacy init: stores the app id and counts as started. */
    public static void init(Context context, String appId) {
        initWithoutStart(context, appId);
    }

    public static void initWithoutStart(Context context, String appId) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (appId != null) {
            listener.onStartSuccess();
        } else {
            listener.onStartFailed(new IllegalStateException("GDTAdSdk is not initialised"));
        }
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
