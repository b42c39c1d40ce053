package com.pelvavik.plugin;

import android.content.Context;

/**
 * Cached device identifiers: the hashed IMEI handed over by the app, and the device identifier.
 */
public final class IdentifierCache {
    /**
     * Set from outside; nothing here computes it or clears it.
     */
    public static String hashedId;

    /** The Android id when the app allows it, else null. */
    public static String getIdentifier(Context context) {
        // The id is initialized before it is read, so the first call also gets a value when the
        // app allows it.
        DeviceInfoStore.initDeviceId(context);
        return DeviceInfoStore.getValue(DeviceInfoStore.deviceIdKey);
    }
}
