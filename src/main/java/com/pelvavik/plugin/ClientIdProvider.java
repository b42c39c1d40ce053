package com.pelvavik.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/**
 * The device's client id: its advertising id (OAID) or, without one, its Android id.
 */
public final class ClientIdProvider {
    /**
     * Only ClientIdInitializer writes this, and only with an empty value.
     */
    public String deviceId;
    public String clientId;

    /**
     * The singleton is created the first time Holder is used.
     */
    public static final class Holder {
        public static final ClientIdProvider instance = new ClientIdProvider();
    }

    /**
     * Reads the id on the calling thread. The stored value may be empty.
     */
    public static void init(Application app, ClientIdProvider provider) {
        provider.clientId = readId(app);
    }

    /** Reads the id on a pool thread; an empty id is a failure. */
    public static void requestClientId(Context context, ClientIdResultListener listener) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String id = readId(context);
                if (TextUtils.isEmpty(id)) {
                    // Both listener calls run on the pool thread, not on the caller's thread.
                    listener.onFailure(new IllegalStateException("no client id"));
                } else {
                    listener.onSuccess(id);
                }
            }
        });
    }

    /**
     * An empty OAID falls back to DeviceInfoUtil.getDeviceId, which may also be empty.
     */
    private static String readId(Context context) {
        String id = DeviceIds.getOid(context);
        return TextUtils.isEmpty(id) ? DeviceInfoUtil.getDeviceId(context) : id;
    }
}
