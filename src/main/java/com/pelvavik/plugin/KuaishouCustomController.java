/*
 * Answers the Kuaishou SDK's privacy questions by forwarding each one to AdSdkUtils, using
 * FusionSdkState.appContext for identifier lookups. initKuaishouAds installs it only when
 * hasSdkController is true.
 */
package com.pelvavik.plugin;

import android.location.Location;

import com.kwad.sdk.api.KsCustomController;

import java.util.List;

public final class KuaishouCustomController extends KsCustomController {

    @Override
    public boolean canReadInstalledPackages() {
        return AdSdkUtils.canReadInstalledPackages();
    }

    @Override
    public boolean canReadLocation() {
        return AdSdkUtils.canUseLocation();
    }

    @Override
    public boolean canUseMacAddress() {
        return AdSdkUtils.canUseWifiState();
    }

    @Override
    public boolean canUsePhoneState() {
        return AdSdkUtils.canUsePhoneState();
    }

    @Override
    public String getImei() {
        return AdSdkUtils.getImei(FusionSdkState.appContext);
    }

    @Override
    public List<String> getInstalledPackages() {
        try {
            // When reading installed packages is not allowed, this returns the host controller's
            // list. When reading is allowed, or the call throws, it returns null.
            if (!AdSdkUtils.canReadInstalledPackages()) { 
            	return FusionSdkState.customController.getInstalledPackages();
            }
        } catch (Throwable th) {

        }
        return null;
    }

    @Override
    public Location getLocation() {
        try {
            double[] location = AdSdkUtils.getLocation();
            // Returns a location only for a two-element array with both coordinates non-zero.
            // Anything else, including a null array (whose exception is caught), gives null.
            if (location.length == 2) {
                double latitude = location[0];
                double longitude = location[1];
                if (latitude != 0 && longitude != 0) {
                    // The provider name given to the Location is "network".
                    Location deviceLocation = new Location("network");
                    deviceLocation.setLatitude(latitude);
                    deviceLocation.setLongitude(longitude);
                    return deviceLocation;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public String getMacAddress() {
        return AdSdkUtils.getMacAddress(FusionSdkState.appContext);
    }    


    @Override
    public String getOaid() {
        return AdSdkUtils.getDeviceOaid(FusionSdkState.appContext);
    }
}
