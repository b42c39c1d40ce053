package com.pelvavik.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvavik.server.StubServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Waiting for work that the SDK does on its pool threads and hands to the main thread. */
final class TestSupport {
    /**
     * Polls for up to 10 seconds and throws AssertionError if the condition never holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs the main thread's queued work before each check. Results that pool threads hand
            // to the paused main looper only run when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives the pool threads time to post more work before the next round.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Starts the server stand-in and points the SDK's requests at it. */
    static StubServer startServer() throws IOException {
        StubServer server = StubServer.start();
        // BASE_URL is static, so it points at this server for every later request until the next
        // test resets it.
        ApiConstants.BASE_URL = server.url();
        return server;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets what an earlier test's init left in the SDK's process-wide state. */
    static void resetSdk() {
        // These fields are static and outlive a test. Each test that inits the SDK needs them
        // cleared first.
        AdSdkHelper.fusionInited.set(false);
        FusionSdkState.initTaskStarted = false;
        FusionSdkState.appContext = null;
        FusionSdkState.appId = null;
        FusionSdkState.sharedHelper = null;
        FusionSdkState.directDownloadNetworkTypes = null;
        FusionSdkState.serverEnabled = false;
        FusionSdkState.customController = null;
        // A fresh list replaces the providers, so a list an earlier test still holds is left as it
        // was.
        PluginRegistry.instance.providers = new java.util.ArrayList<>();
        PluginRegistry.instance.loaded.clear();
        FusionSdkState.initDone = false;
        SdkInitializer.initialized = SdkInitializer.stepOneDone = SdkInitializer.stepTwoDone = false;
        NativeAdCache.INSTANCE.delayConfigs.clear();
        ActivityRegistry.getInstance().currentActivity = null;
        // A bound own ad that is never unbound keeps its app's download callback.
        DownloadController.holder.controller.callbackRegistry.callbacks.clear();
    }

    /** The first view of the type that passes the test under a view, itself included, depth first; null if none. */
    static <T extends View> T find(View view, Class<T> type, Predicate<? super T> test) {
        // The view itself is checked before its children.
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        // A view that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, found -> true);
    }

    /** The button with the text under a view. */
    static Button button(View view, String text) {
        // getText gives a CharSequence, hence contentEquals rather than equals. Gives null if no
        // button matches.
        return find(view, Button.class, button -> text.contentEquals(button.getText()));
    }

    /** The user presses the button with the text under a view, and the main thread runs what follows. */
    static void press(View view, String text) {
        // Throws NullPointerException if no button has the text.
        button(view, text).performClick();
        idle();
    }

    /** The user presses the button with the text of the dialog shown last (a stand-in's ad). */
    static void press(String text) {
        // Throws NullPointerException if no dialog has been shown.
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The event types the server stand-in got, sorted: events are sent in parallel, in any order. */
    static List<Integer> sentEvents(StubServer server) {
        List<Integer> types = new ArrayList<>();
        for (JSONObject body : server.received(ApiConstants.EVENT_PATH)) {
            // A body without "event" counts as 0.
            types.add(body.optInt("event"));
        }
        // Natural order, for example [3, 1, 2] becomes [1, 2, 3].
        types.sort(null);
        return types;
    }

    /** The events the server stand-in got, as "type posId", sorted. */
    static List<String> sentEventSlots(StubServer server) {
        List<String> events = new ArrayList<>();
        for (JSONObject body : server.received(ApiConstants.EVENT_PATH)) {
            events.add(body.optInt("event") + " " + body.optString("posId"));
        }
        // The sort is by string, so "10 a" comes before "2 a".
        events.sort(null);
        return events;
    }

    /** The queries of the tracking URLs the server stand-in got. */
    static List<String> tracked(StubServer server) {
        List<String> queries = new ArrayList<>();
        for (JSONObject request : server.received("/track")) {
            queries.add(request.optString("query"));
        }
        // Not sorted: the queries stay in the order the server received them.
        return queries;
    }
}
