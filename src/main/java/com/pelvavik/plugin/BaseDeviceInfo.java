/*
 * Gathers the device and app fields at construction. Build, locale, time zone, boot time and
 * kernel values are always set. Package, app version and the device identifiers need a context and
 * stay null without one. Lookup errors are swallowed, so any of those fields may also stay null.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device and app fields sent with each request to the SDK's server.
 */
public class BaseDeviceInfo {
    public String deviceId;
    public String oaid;
    public String androidId;
    public String serialNumber;
    public String ipAddress;
    public String sdkVersion;
    public String timezone;
    public String appVersion;
    public String packageName;
    public String macAddress;
    public String brand;
    public String model;
    public String osVersion;
    public String carrier;
    public String country;
    public String language;
    public String manufacturer;
    public String region;
    public String buildId;
    public String hardwareId;
    public long bootId;
    public String kernelVersion;

    public BaseDeviceInfo(Context context, String requestKey) {
        Locale locale = Locale.getDefault();
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        timezone = TimeZone.getDefault().getID();
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        country = locale.getCountry();
        language = locale.getLanguage();
        // Locale.toString joins language and country, so for a locale of language "zh" and country
        // "CN" this gives "zh_CN".
        region = locale.toString();
        manufacturer = Build.MANUFACTURER;
        buildId = Build.ID;
        hardwareId = Build.HARDWARE;
        bootId = DeviceInfoUtil.getBootTimeMillis();
        kernelVersion = System.getProperty("os.version");
        // With no context the constructor ends here, so the package, app version and identifier
        // fields stay null.
        if (context == null) {
            return;
        }
        try {
            packageName = context.getPackageName();
            // If the package lookup fails, appVersion stays null while packageName keeps its
            // value.
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        // One try covers every identifier. The first lookup that throws leaves itself and all the
        // fields after it null, while earlier fields keep their values.
        try {
            deviceId = DeviceInfoUtil.getDeviceId(context);
            oaid = AdSdkUtils.getDeviceOaid(context);
            androidId = DeviceInfoUtil.getAndroidId(context);
            serialNumber = DeviceInfoUtil.getSerial(context);
            macAddress = DeviceInfoUtil.getMacAddress(context);
            carrier = DeviceInfoStore.getValue(DeviceInfoStore.operatorKey);
        } catch (Exception ignored) {
        }
    }
}
