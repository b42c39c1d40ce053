package com.pelvavik.plugin;


import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QyLocation;

public final class QyCustomController extends QyCustomMade {
    @Override
    public String getOaid() {
        return AdSdkUtils.getDeviceOaid(FusionSdkState.appContext);
    }

    @Override
    public boolean isCanUsePhoneState() {
        return AdSdkUtils.canUsePhoneState();
    }

    @Override
    public boolean isCanUsePhoneIMEI() {
        // IMEI access uses the same phone state check as isCanUsePhoneState.
        return AdSdkUtils.canUsePhoneState();
    }

    @Override
    public boolean isCanUsePhoneAndroidId() {
        return AdSdkUtils.canUseAndroidId();
    }

    public String getDevImei() {
        return AdSdkUtils.getImei(FusionSdkState.appContext);
    }

    @Override
    public QyLocation getQyLocation() {
        QyLocation qyLocation = null;
        double[] location = AdSdkUtils.getLocation();
        // Either coordinate exactly 0 counts as unknown and gives null, so a point on the equator
        // or the prime meridian is dropped too.
        if ((location.length == 2) && (location[0] != 0) && (location[1] != 0)) {
            qyLocation = new QyLocation(location[0], location[1]);
        }
        return qyLocation;
    }
}
