package com.pelvavik.plugin;

import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.widget.JadCustomController;

import java.lang.reflect.Constructor;

/**
 * Jad SDK CustomController bridging to宿主 isCanUseXxx() flags.
 */
public final class JadControllerAdapter extends JadCustomController {
    public String getDevImei() {
        return AdSdkUtils.getImei(FusionSdkState.appContext);
    }

    public String getOaid() {
        return AdSdkUtils.getDeviceOaid(FusionSdkState.appContext);
    }

    public boolean isCanUseLocation() {
        return AdSdkUtils.canUseLocation();
    }

    public JadLocation getJadLocation() {
        try {
            double[] coords = AdSdkUtils.getLocation();
            if (coords.length != 2) {
                return null;
            }
            double lat = coords[0];
            double lng = coords[1];
            if (lat == 0 || lng == 0) return null;
            JadLocation loc = null;
            try {
                Constructor<JadLocation> ctor = JadLocation.class
                        .getDeclaredConstructor(double.class, double.class);
                loc = ctor.newInstance(lat, lng);
            } catch (Throwable ignored) {
            }
            return loc != null ? loc : new JadLocation(lat, lng, 0);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public boolean isCanUsePhoneState() {
        return AdSdkUtils.canUsePhoneState();
    }
}
