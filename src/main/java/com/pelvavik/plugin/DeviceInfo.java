package com.pelvavik.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The current network type: 0 none or unknown, 2 to 5 for 2G to 5G, 100 for Wi-Fi.
 */
public final class DeviceInfo {
    /**
     * Keeps its last value until refresh runs again.
     */
    public static int networkType;

    public static void refresh(Context context) {
        int type = 0;
        // Any failure, such as a missing network-state permission, leaves type at 0.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = 100;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = generationOf(info.getSubtype());
                }
            }
        } catch (Exception ignored) {
        }
        networkType = type;
    }

    static int generationOf(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            // Every other subtype, unknown ones included, counts as 3G.
            default:
                return 3;
        }
    }

    /**
     * The value of a hardware id the system no longer hands to apps (MAC, IMEI): the given value,
     * or "" when there is none.
     */
    public static String fallbackId(String id) {
        return TextUtils.isEmpty(id) ? "" : id;
    }
}
