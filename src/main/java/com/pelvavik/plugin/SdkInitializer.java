/*
 * Starts one provider's initialization once two setup steps have reported and the SDK state says
 * init is done. onStepDone records each step, and the call that finds all three conditions true
 * dispatches an invoker through PluginUtils.dispatchWithGate. The invoker builds the entry
 * arguments and calls the provider's entry point. The initialized flag makes this happen at most
 * once.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.FusionNative;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class SdkInitializer extends AdSdkBase {
    public static boolean stepOneDone;
    public static boolean stepTwoDone;
    public static boolean initialized;

    public static void onStepDone(int step) {

        if (step == 1) {
            stepOneDone = true;
        } else if (step == 2) {
            stepTwoDone = true;
        }
        // Steps may arrive in either order. If initDone turns true after both steps, nothing runs
        // until onStepDone is called again.
        if (stepOneDone && stepTwoDone && FusionSdkState.initDone) {
            // On API 29 and 30 it returns before setting initialized, so initialization never
            // starts on those versions.
            if (Build.VERSION.SDK_INT == 29 || Build.VERSION.SDK_INT == 30) {
                return;
            }
            if (initialized) {
                return;
            }
            initialized = true;
            Object[] args = {FusionSdkState.appContext};
            PluginUtils.dispatchWithGate(7, 1, true, new ConditionChecker.Invoker() {
                @Override
                public boolean invoke(int adType, int sdkType, Object... methodArgs) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
                    // When no component is loaded for this type pair the invoker returns false;
                    // otherwise component[1] is the provider.
                    Object[] component = PluginUtils.getLoadedComponent(adType, sdkType);
                    if (component == null) return false;
                    AdProvider adProvider = (AdProvider) component[1];
                    Context context = (Context) methodArgs[0];
                    // Entry arguments are the context passed in args, the integer 1, and the
                    // parameter map.
                    Object[] initArgs = new Object[3];
                    initArgs[0] = context;
                    initArgs[1] = 1;
                    HashMap params;
                    try {
                        params = new HashMap<>();
                        // An empty appId is filled from FusionNative.sTempAppId; any Throwable
                        // while reading it stores null.
                        if (TextUtils.isEmpty(FusionSdkState.appId)) {
                            String tempAppId;
                            try {
                                tempAppId = FusionNative.sTempAppId;
                            } catch (Throwable e) {
                                tempAppId = null;
                            }
                            FusionSdkState.appId = tempAppId;
                        }
                        params.put(ParamKeys.appIdKey, FusionSdkState.appId);
                        params.put(ParamKeys.channelKey, FusionSdkState.channelId);
                        params.put(ParamKeys.subChannelKey, FusionSdkState.subChannel);
                        params.put(ParamKeys.userIdKey, FusionSdkState.userId);
                        params.put(ParamKeys.deviceIdKey, DeviceInfoStore.getValue(DeviceInfoStore.deviceIdKey));
                    } catch (Exception e) {
                        // If building the map fails, the entry point gets null parameters.
                        params = null;
                    }
                    initArgs[2] = params;
                    return PluginUtils.invokeEntry(adType, sdkType, adProvider.entryPoint, initArgs);
                }
            }, args);
       }
    }
}
