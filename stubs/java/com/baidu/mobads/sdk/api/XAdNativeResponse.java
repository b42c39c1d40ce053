/* Stand-in for the Baidu ad SDK's loaded native ad; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {
    final String adPlaceId;
    private final BaiduNativeManager.PortraitVideoAdListener listener;

    XAdNativeResponse(String adPlaceId, BaiduNativeManager.PortraitVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** The user clicked the ad: the loader's listener hears it. */
    void handleClick() {
        listener.onAdClick();
    }
}
