/*
 * Keeps device values in static fields that the whole process shares. loadIds puts the serial, the
 * brand and the Android id into values, and loadExtras sets the target SDK version and the memory
 * class. A read that throws is swallowed, so its field keeps its last value (0 at first) and its
 * key stays absent.
 */
package com.pelvavik.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of the device ids and values read once at init.
 */
public final class DeviceInfoStore {
    public static final String serialKey = "serial";
    public static final String deviceIdKey = "deviceId";
    public static final String brandKey = "brand";
    public static final String operatorKey = "operator";
    /** The advertising id (OAID); only an id provider on the device fills it. */
    public static final String oaidKey = "oaid";
    public static final Map<String, String> values = new ConcurrentHashMap<>();
    public static int brightness;
    public static int targetSdkVersion;
    public static int memoryClass;

    /**
     * The null check matters because ConcurrentHashMap throws on a null key.
     */
    public static String getValue(String key) {
        return key == null ? null : values.get(key);
    }

    public static void put(String key, String value) {
        // Null or empty values are dropped, so a key is either absent or holds non-empty text, and
        // an empty read never replaces a stored value.
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }

    public static void loadIds(Context context) {
        put(serialKey, Build.SERIAL);
        put(brandKey, Build.BRAND);
        initDeviceId(context);
    }

    public static void loadExtras(Context context) {
        initTargetSdkVersion(context);
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryClass = manager.getMemoryClass();
        } catch (Exception ignored) {
        }
    }

    /** The Android id, read only when the app allows it. */
    public static void initDeviceId(Context context) {
        // The containsKey test turns a repeat call into a no-op once an id is stored.
        if (!values.containsKey(deviceIdKey) && AdSdkUtils.canUseAndroidId()) {
            try {
                put(deviceIdKey, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Exception ignored) {
            }
        }
    }

    public static void initTargetSdkVersion(Context context) {
        try {
            targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception ignored) {
        }
    }
}
