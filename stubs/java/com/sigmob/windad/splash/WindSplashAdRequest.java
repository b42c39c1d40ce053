/* Stand-in for the Sigmob (WindAds) ad SDK's splash ad request; not the real SDK. */
package com.sigmob.windad.splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
