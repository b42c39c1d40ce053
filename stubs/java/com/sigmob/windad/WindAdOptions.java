/* Stand-in for the Sigmob (WindAds) ad SDK's start options; not the real SDK. */
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;

    public WindAdOptions(String appId, String appKey) {
        this(appId, appKey, false);
    }

    /**
     * appKey and debug are dropped here; the SDK uses both.
     */
    public WindAdOptions(String appId, String appKey, boolean debug) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
