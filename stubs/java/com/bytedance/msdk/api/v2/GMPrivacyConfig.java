/* Stand-in for the GroMore (GM) mediation SDK's privacy config; not the real SDK. */
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public GMLocation getTTLocation() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }
}
