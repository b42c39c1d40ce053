/*
 * Stand-in for the shell's CustomController: the app overrides it to say which device data the
 * SDK may read, and to hand over values itself where it may not.
 */
package com.pelvavik.fusionsdk.controller;

import java.util.List;

public abstract class CustomController {
    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanReadInstalledPackages() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public FusionLocation getLocation() {
        return null;
    }
}
