/* Stand-in for the Baidu ad SDK's init config and entry point; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class BDAdConfig {
    private static boolean initialised;

    private final Context context;
    private final String appsid;

    private BDAdConfig(Context context, Builder builder) {
        this.context = context;
        this.appsid = builder.appsid;
    }

    /** Throws IllegalArgumentException for an empty app id. */
    public void init() {
        if (appsid == null || appsid.trim().isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        initialised = true;
    }

    /** Whether an init has succeeded; ads load only after one. */
    static boolean isInitialised() {
        return initialised;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public BDAdConfig build(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            return new BDAdConfig(context, this);
        }
    }
}
