/* Stand-in for the Baidu ad SDK's global permission settings; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private static boolean permissionReadDeviceID;
    private static boolean permissionLocation;
    private static boolean limitPersonalAds;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        permissionReadDeviceID = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        permissionLocation = allowed;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
