/*
 * Shares device and app identifiers as static fields, and resolves one id through getOid, which
 * prefers the stored oaid and falls back to an oid kept in preferences.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIds {
    public static double latitude;
    public static double longitude;
    public static String oaid;
    public static String oid;
    public static String appKey;
    public static String channel;
    public static String appName;
    public static String imei;
    public static String macAddress;
    public static boolean initialized = false;
    public static boolean oidLoaded = false;

    /**
     * A non-empty value from the store is copied to oid and saved. When the store value is empty,
     * oid is read from preferences at most once, guarded by oidLoaded, and returned. With a null
     * context the store value is returned as is.
     */
    public static synchronized String getOid(Context appContext) {
        String id;
        if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(oid)) {
            id = oaid;
        } else {
            id = DeviceInfoStore.getValue(DeviceInfoStore.oaidKey);
            oaid = id;
            if (appContext != null) {
                if (TextUtils.isEmpty(id)) {
                    if (!oidLoaded) {
                        oidLoaded = true;
                        oid = AdSdkUtils.getPrefString(appContext, "oid");
                    }
                    id = oid;
                } else {
                    oid = oaid;
                    AdSdkUtils.putPrefString(appContext, "oid", oid);
                    id = oaid;
                }
            }
        }
        return id;
    }
}
