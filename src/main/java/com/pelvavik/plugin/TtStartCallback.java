package com.pelvavik.plugin;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Marks the CSJ SDK as initialised once it has started, and applies the personal-ads setting.
 */
public final class TtStartCallback implements TTAdSdk.Callback {
    @Override
    public void success() {
        TtSdkInitializer.setInitialized(true);
        AdSdkUtils.applyPersonalAdsSetting(3);
    }

    @Override
    public void fail(int code, String message) {
    }
}
