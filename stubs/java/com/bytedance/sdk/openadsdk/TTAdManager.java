/* Stand-in for the Pangle (TT, CSJ) ad SDK's ad manager; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
