package com.pelvavik.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waiting for work that the SDK does on its pool threads and hands to the main thread. */
final class TestSupport {
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets what an earlier test's init left in the SDK's process-wide state. */
    static void resetSdk() {
        AdSdkHelper.fusionInited.set(false);
        FusionSdkState.executorStarted = false;
        FusionSdkState.appContext = null;
        FusionSdkState.appId = null;
        FusionSdkState.sharedHelper = null;
        FusionSdkState.bucketCounts = null;
        FusionSdkState.sdkReady = false;
        FusionSdkState.customController = null;
        PluginRegistry.instance.providers = new java.util.ArrayList<>();
        PluginRegistry.instance.loaded.clear();
        FusionSdkState.initDone = false;
        SdkInitializer.initialized = SdkInitializer.stepOneDone = SdkInitializer.stepTwoDone = false;
        NativeAdCache.INSTANCE.delayConfigs.clear();
        ActivityRegistry.getInstance().currentActivity = null;
    }
}
