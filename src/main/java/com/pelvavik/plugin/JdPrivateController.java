package com.pelvavik.plugin;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;

/**
 * The old JD SDK's privacy controller: it gives the same answers as the app's CustomController,
 * through AdSdkUtils.
 */
public final class JdPrivateController extends JADPrivateController {
    @Override
    public boolean isCanUseLocation() {
        return AdSdkUtils.canUseLocation();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return AdSdkUtils.canUsePhoneState();
    }

    @Override
    public String getImei() {
        // IMEI and OAID are read with the app context held in FusionSdkState, not with a caller's
        // context.
        return AdSdkUtils.getImei(FusionSdkState.appContext);
    }

    @Override
    public String getOaid() {
        return AdSdkUtils.getDeviceOaid(FusionSdkState.appContext);
    }
}
