/*
 * Answers the CSJ SDK's privacy questions by delegating each one to AdSdkUtils. The yes/no
 * permissions are returned as given. The IMEI, MAC address and OAID values are read with the
 * application context kept in FusionSdkState.
 */
package com.pelvavik.plugin;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * The CSJ SDK's privacy controller: it gives the same answers as the app's CustomController,
 * through AdSdkUtils.
 */
public final class TtCustomController extends TTCustomController {
    @Override
    public boolean isCanUseLocation() {
        return AdSdkUtils.canUseLocation();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return AdSdkUtils.canUsePhoneState();
    }

    @Override
    public String getDevImei() {
        // FusionSdkState.appContext must be set before the CSJ SDK asks; these three value getters
        // are the only ones that use it.
        return AdSdkUtils.getImei(FusionSdkState.appContext);
    }

    @Override
    public boolean isCanUseWifiState() {
        return AdSdkUtils.canUseWifiState();
    }

    @Override
    public String getMacAddress() {
        return AdSdkUtils.getMacAddress(FusionSdkState.appContext);
    }

    @Override
    public boolean isCanUseAndroidId() {
        return AdSdkUtils.canUseAndroidId();
    }

    @Override
    public String getDevOaid() {
        return AdSdkUtils.getDeviceOaid(FusionSdkState.appContext);
    }
}
