/*
 * Sets up the client-id provider once per process and hands out a cached client id. init uses
 * double-checked locking on the volatile initialized flag. fetchClientId returns the stored id at
 * once when it is set; otherwise it reads the provider's id or requests one asynchronously,
 * storing the result in the static clientId.
 */
package com.pelvavik.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public final class ClientIdInitializer {

    public static volatile boolean initialized;
    public static volatile String clientId;

    public static void init(Application app) {
        // Double-checked locking: the volatile flag lets later calls skip the lock, and the second
        // check stops two racing threads from both initializing.
        if (!initialized) {
            synchronized (ClientIdInitializer.class) {
                if (!initialized) {
                   
                    // A null app still sets initialized, so a later call with a real app does
                    // nothing.
                    if (app != null) {
                        ClientIdProvider provider = ClientIdProvider.Holder.instance;
                        if (!TextUtils.isEmpty("")) {
                            provider.deviceId = "";
                        } else {
                            ClientIdProvider.init(app, provider);
                        }
                    }
                    initialized = true;
                }
            }
        }
    }

    public static void fetchClientId(Context context,final ClientIdCallback callback) {
        if (TextUtils.isEmpty(clientId)) {
            synchronized (ClientIdInitializer.class) {
                if (TextUtils.isEmpty(clientId)) {
                    String cid = ClientIdProvider.Holder.instance.clientId;
                    // A null id from the provider is stored as an empty string, so the emptiness
                    // checks below and on later calls treat both the same way.
                    clientId = cid == null ? "" : cid;
                    if (clientId == null || clientId.length() == 0) {
                        // Until the request answers, clientId stays empty, so another call made
                        // meanwhile also starts a request.
                        ClientIdProvider.requestClientId(context,new ClientIdResultListener() {
                            @Override
                            public void onSuccess(String cid) {
                                ClientIdInitializer.clientId = cid;
                                if (callback != null) {
                                    try {
                                        callback.onClientId(ClientIdInitializer.clientId);
                                    } catch (Throwable ignore) {
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // On failure the stored id is reset to an empty string, so the
                                // next call asks again.
                                ClientIdInitializer.clientId = "";
                                if (callback != null) {
                                    e.getMessage();
                                }
                            }
                        });
                    } else {

                        try {
                            callback.onClientId(clientId);
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        } else {
            // An id that an earlier call stored is passed on at once. Any Throwable from the
            // callback is swallowed.
            try {
                callback.onClientId(clientId);
            } catch (Throwable ignore) {
            }
        }
    }
}
