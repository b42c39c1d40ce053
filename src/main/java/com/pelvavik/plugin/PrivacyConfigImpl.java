package com.pelvavik.plugin;

import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

public final class PrivacyConfigImpl extends GMPrivacyConfig {

    @Override
    public String getDevImei() {
        return AdSdkUtils.getImei(FusionSdkState.appContext);
    }

    @Override
    public String getDevOaid() {
        return AdSdkUtils.getDeviceOaid(FusionSdkState.appContext);
    }

    @Override
    public String getMacAddress() {
        return AdSdkUtils.getMacAddress(FusionSdkState.appContext);
    }

    @Override
    public GMLocation getTTLocation() {
        double[] location = AdSdkUtils.getLocation();
        if (location.length == 2 && location[0] != 0 && location[1] != 0) {
            return new GMLocation(location[0], location[1]);
        }
        return null;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return AdSdkUtils.canUseAndroidId();
    }

    @Override
    public boolean isCanUseLocation() {
        return AdSdkUtils.canUseLocation();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return AdSdkUtils.canUsePhoneState();
    }

    @Override
    public boolean isCanUseWifiState() {
        return AdSdkUtils.canUseWifiState();
    }

    @Override
    public boolean isLimitPersonalAds() {
        return FusionSdkState.optOut;
    }
}
