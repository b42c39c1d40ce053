/* Stand-in for the Huawei (HiAd) ad SDK's entry point; not the real SDK. Never goes online. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public final class HiAd {
    private static HiAd instance;

    private final Context context;

    private HiAd(Context context) {
        this.context = context;
    }

    /** Creates the single instance on the first call; a null context is rejected. */
    public static synchronized HiAd getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (instance == null) {
            instance = new HiAd(context);
        }
        return instance;
    }
}
