package com.pelvavik.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvavik.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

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

    /** The event types the server stand-in got, sorted: events are sent in parallel, in any order. */
    static List<Integer> sentEvents(StubServer server) {
        List<Integer> types = new ArrayList<>();
        for (JSONObject body : server.received(ApiConstants.EVENT_PATH)) {
            types.add(body.optInt("event"));
        }
        types.sort(null);
        return types;
    }

    /** The queries of the tracking URLs the server stand-in got. */
    static List<String> tracked(StubServer server) {
        List<String> queries = new ArrayList<>();
        for (JSONObject request : server.received("/track")) {
            queries.add(request.optString("query"));
        }
        return queries;
    }
}
