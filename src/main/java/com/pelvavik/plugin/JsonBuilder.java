/*
 * Gathers device, screen, location and environment values and turns them into JSON objects. The
 * one-argument constructor reads screen, agent, operator, memory, lock, root and location values
 * and then the environment flags. The two-argument constructor instead loads a cached JSON of
 * device fields and may schedule an upload of device information. buildBasicJson writes this
 * class's own fields. buildFullJson writes the fields inherited from BaseDeviceInfo, copies in the
 * cached JSON's keys and adds the user agent and active time. The constructors and builders
 * swallow their exceptions, so a failure leaves the affected fields at their defaults.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class JsonBuilder extends BaseDeviceInfo {
    
    /**
     * 2 when DeviceInfoUtil.isLargeScreen returns true, otherwise 1.
     */
    public Integer deviceType;
    /**
     * Set to an empty string by the one-argument constructor and left null by the other.
     */
    public String sessionId;
    public Integer screenWidth;
    public Integer screenHeight;
    public Integer orientation;
    public String userAgent;
    public String screenInches;
    public Integer operatorType;
    public String latitude;
    public String longitude;
    public Integer memoryInfo;
    /**
     * rootFlag, screenLocked, debuggerAttached, xposedFlag and emulatorFlag hold 1 for a positive
     * check and 0 otherwise, and stay 0 when their check is never reached.
     */
    public int rootFlag;
    public int screenLocked;
    /**
     * The battery intent's plugged extra, or -1 when that extra is absent; it stays 0 when the
     * battery intent cannot be read.
     */
    public int pluggedState;
    public int batteryLevel;
    public int debuggerAttached;
    public int xposedFlag;
    public int emulatorFlag;
    /**
     * Set only by the two-argument constructor; its keys are copied into buildFullJson's result.
     */
    public JSONObject cachedJson;

    /**
     * Fields are read in order inside one try, so an exception at any step leaves that field and
     * those after it unset. collectEnvInfo sits outside the try, so it still runs afterwards.
     */
    public JsonBuilder(Context context) {
        super(context, null);

        try {
            deviceType = DeviceInfoUtil.isLargeScreen(context) ? 2 : 1;
            sessionId = "";
            screenWidth = DeviceInfoUtil.getScreenWidth(context);
            screenHeight = DeviceInfoUtil.getScreenHeight(context);
            orientation = DeviceInfoUtil.getOrientation(context);
            userAgent = AdSdkHelper.getUserAgent(context);
            screenInches = DeviceInfoUtil.getScreenInches(context);
            operatorType = DeviceInfoUtil.getOperatorType(context);
            memoryInfo = DeviceInfoUtil.getMemoryClass();

            // screenLocked is 1 exactly when DeviceInfoUtil.isScreenLocked returns true.
            if (DeviceInfoUtil.isScreenLocked(context)) {
                screenLocked = 1;
            } else {
                screenLocked = 0;
            }

            rootFlag = PluginUtils.isRooted() ? 1 : 0;

            // Index 0 is read as longitude and index 1 as latitude. Both must be non-zero, or
            // latitude and longitude stay null. For example, (0.0, 30.5) sets neither.
            double[] location = DeviceInfoUtil.getLocation(context);
            double lng = location[0];
            double lat = location[1];
            
            if (lng != 0.0 && lat != 0.0) {
                latitude = String.valueOf(lat);
                longitude = String.valueOf(lng);
            }
        } catch (Exception ignored) {
        }

        collectEnvInfo(context);
    }

    /**
     * The cached JSON comes from FusionSdkState.deviceInfoJson when that is non-empty, otherwise
     * from the dp value. Malformed JSON throws before scheduleUpload runs, so no upload is scheduled.
     */
    public JsonBuilder(Context context, String codeId) {
        // Only codeId reaches the superclass here, and none of the fields set by the one-argument
        // constructor or collectEnvInfo are filled, so userAgent stays null.
        super(context, codeId);
        
        try {
            if (!TextUtils.isEmpty(FusionSdkState.getDeviceInfoJson())) {
                cachedJson = new JSONObject(FusionSdkState.getDeviceInfoJson());
            } else {
                String dpValue = AdSdkUtils.getDpValue(context);
                
                if (!TextUtils.isEmpty(dpValue)) {
                    cachedJson = new JSONObject(dpValue);
                }
            }
            
            scheduleUpload(context);
        } catch (Exception ignored) {
        }
    }
    
    /**
     * Submits a DeviceInfoTask to the shared single-thread executor, creating it on first use; a
     * null context returns before anything. The timestamp is written before the task is submitted,
     * so a later call inside the window is skipped even if this task fails. For example, with the
     * last report at 1,000,000 ms, a call at 1,250,000 is skipped and one at 1,300,000 runs.
     */
    public void scheduleUpload(Context context) {
        if (context == null) {
            return;
        }
        
        if (FusionSdkState.executor == null) {
            FusionSdkState.executor = Executors.newSingleThreadExecutor();
        }
        
        long currentTime = System.currentTimeMillis();
        long lastReportTime = FusionSdkState.lastReportTime;
        
        // Run at most once every five minutes
        if (currentTime - lastReportTime >= 300000L) {
            FusionSdkState.lastReportTime = currentTime;
            
            // The task gets the application context rather than the caller's, so it keeps no
            // reference to a shorter-lived context such as an Activity.
            Context appContext = context.getApplicationContext();
            
            FusionSdkState.executor.execute(new DeviceInfoTask(appContext));
        }
    }
    
    public void collectEnvInfo(Context context) {
        // Any Throwable from a step below is swallowed, leaving the fields after that step at
        // their previous values.
        try {
            BatteryInfo batteryInfo;
            try {
                IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                // Registering a null receiver for this sticky broadcast returns the last battery
                // intent without registering anything; a null intent throws on the next line and
                // leaves batteryInfo null.
                Intent intent = context.registerReceiver(null, filter);
                int status = intent.getIntExtra("plugged", -1);
                batteryInfo = new BatteryInfo();
                batteryInfo.pluggedState = status;
            } catch (Exception e) {
                batteryInfo = null;
            }
            
            Context appContext = context.getApplicationContext();
            
            if (batteryInfo != null) {
                pluggedState = batteryInfo.pluggedState;
            }
            batteryLevel = PluginUtils.isRooted() ? 1 : 0;
            
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            // debuggerAttached becomes 1 when the app is built debuggable or a debugger is
            // connected now; either alone is enough.
            boolean isDebuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            boolean isDebuggerConnected = Debug.isDebuggerConnected();
            
            if (isDebuggable || isDebuggerConnected) {
                debuggerAttached = 1;
            } else {
                debuggerAttached = 0;
            }
            
            // Check whether a marker class name appears in the current call stack
            Exception ex = new Exception("gg");
            // The trace of a freshly created exception lists the calling frames, so every class on
            // the current stack is checked; the message plays no part.
            StackTraceElement[] stackTrace = ex.getStackTrace();
            boolean foundMarker = false;
            
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();
                if (className.contains(StringConstants2.stackClassFragment)) {
                    foundMarker = true;
                    break;
                }
            }
            
            // 1 when any frame matched, otherwise 0.
            xposedFlag = foundMarker ? 1 : 0;
            emulatorFlag = PluginUtils.isEmulator(appContext) ? 1 : 0;
        } catch (Throwable ignored) {
        }
    }
    
    /**
     * Builds a new object on each call from the current field values; an exception midway returns
     * the entries written so far.
     */
    public JSONObject buildBasicJson() {
        JSONObject basicJson = new JSONObject();
        
        try {
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.sessionIdKey, sessionId);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.networkTypeKey, deviceType);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.carrierCodeKey, screenWidth);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.simStateKey, screenHeight);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.radioTypeKey, orientation);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.deviceIdTextKey, userAgent);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.localeKey, screenInches);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.screenInfoKey, operatorType);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.latitudeKey, latitude);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.longitudeKey, longitude);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.memoryInfoKey, memoryInfo);
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.rootFlagKey, Integer.valueOf(rootFlag));
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.chargingFlagKey, Integer.valueOf(screenLocked));
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.pluggedStateKey, Integer.valueOf(pluggedState));
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.rootFlagKey, Integer.valueOf(rootFlag));
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.batteryLevelKey, Integer.valueOf(batteryLevel));
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.debuggerAttachedKey, Integer.valueOf(debuggerAttached));
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.debugFlagKey, Integer.valueOf(xposedFlag));
            PluginUtils.putJsonIfKeyed(basicJson, StringConstants2.emulatorFlagKey, Integer.valueOf(emulatorFlag));
        } catch (Exception ignored) {
        }
        
        return basicJson;
    }
    
    /**
     * The inherited fields go in first. A failure there still lets the cached JSON, user agent and
     * active time steps run, and a failure inside the merge loop ends the merge but not the steps
     * after it.
     */
    public JSONObject buildFullJson() {
        JSONObject fullJson = new JSONObject();
        
        try {
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.deviceIdKey, super.deviceId);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.oaidKey, super.oaid);
            PluginUtils.putJsonIfKeyed(fullJson, ConfigKeys2.androidIdKey, super.androidId);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.serialNumberKey, super.serialNumber);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.ipAddressKey, super.ipAddress);
            PluginUtils.putJsonIfKeyed(fullJson, ConfigKeys2.sdkVersionKey, super.sdkVersion);
            PluginUtils.putJsonIfKeyed(fullJson, ConfigKeys2.timezoneKey, super.timezone);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.appVersionKey, super.appVersion);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.packageNameKey, super.packageName);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.macAddressKey, super.macAddress);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.brandKey, super.brand);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.modelKey, super.model);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.osVersionKey, super.osVersion);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.carrierKey, super.carrier);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.countryKey, super.country);
            PluginUtils.putJsonIfKeyed(fullJson, ResponseKeys.languageKey, super.language);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.manufacturerKey, super.manufacturer);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.oaidKey, super.oaid);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.regionKey, super.region);
            PluginUtils.putJsonIfKeyed(fullJson, ConfigKeys2.buildIdKey, super.buildId);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.hardwareIdKey, super.hardwareId);
            PluginUtils.putJsonIfKeyed(fullJson, ConfigKeys2.bootIdKey, super.bootId);
            PluginUtils.putJsonIfKeyed(fullJson, StringConstants2.kernelVersionKey, super.kernelVersion);
        } catch (Exception ignored) {
        }
        
        try {
            if (cachedJson != null && cachedJson.length() > 0) {
                try {
                    Iterator<String> keys = cachedJson.keys();
                    
                    // Each cached key is passed on with its value as stored.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = cachedJson.get(key);
                        PluginUtils.putJsonIfKeyed(fullJson, key, value);
                    }
                } catch (Exception ignored) {
                }
            }
            
            // putOpt runs after the cache merge, so a non-empty userAgent wins over any cached
            // value under the same key.
            if (!TextUtils.isEmpty(userAgent)) {
                fullJson.putOpt(StringConstants2.deviceIdTextKey, userAgent);
            }
            
            long activeTime = FusionSdkState.getActiveTime();
            // The active time is added only when positive, so 0 or a negative value leaves the key
            // out.
            if (activeTime > 0L) {
                fullJson.putOpt(ConfigKeys2.activeTimeKey, activeTime);
            }
        } catch (Exception ignored) {
        }
        
        return fullJson;
    }
}
