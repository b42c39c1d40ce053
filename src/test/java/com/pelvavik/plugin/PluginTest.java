/*
 * Tests of the plugin component path. initFusionSdk loads three plugins and calls the Entry
 * component, whose recorded calls the tests inspect. Showing an interstitial then runs the
 * component through PluginUtils.dispatchWithGate. show loads an interstitial through
 * InterstitialAdLoader, clears Entry.calls and shows the ad, so it returns only the calls that the
 * show made. setUp clears the ad cache and the recorded calls, and tearDown restores the default
 * uncaught exception handler before stopping the server.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelvavik.component.Entry;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.StubServer;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private StubServer server;
    private Activity activity;
    private InterstitialAd loaded;
    /**
     * Captured when the test instance is built, before any test or initSdk installs a handler of
     * its own.
     */
    private final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        AdCacheManager.instance.cache.clear();
        Entry.calls.clear();
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
        server.stop();
    }

    private void initSdk() throws Exception {
        AdSdkHelper.initFusionSdk(RuntimeEnvironment.getApplication(), "example-app", "user-1", null);
        // Waits for three loaded plugins and at least one component call, which the first test
        // reads as onSdkStarted.
        TestSupport.await(() -> PluginRegistry.instance.loaded.size() == 3 && !Entry.calls.isEmpty());
    }

    /** Loads and shows an interstitial of the slot; the calls the component had meanwhile. */
    private List<List<Object>> show(String codeId) throws Exception {
        loaded = null;
        new InterstitialAdLoader(activity, new InterstitialAdListener() {
            public void onInterstitialAdLoad(InterstitialAd ad) {
                loaded = ad;
            }

            public void onAdShow() {
            }

            public void onAdClicked() {
            }

            public void onAdClosed() {
            }

            public void onError(int type, int code, String message) {
            }
        }).loadAd(new AdCode.Builder().setCodeId(codeId).build());
        TestSupport.await(() -> loaded != null);
        // Cleared after the load so that only the calls caused by the show are returned.
        Entry.calls.clear();
        loaded.showAd(activity);
        TestSupport.idle();
        return Entry.calls;
    }

    @Test
    public void componentsStartAtInitAndRunAfterAnInterstitialShowsOncePerFlagBit() throws Exception {
        initSdk();
        // The first call is onSdkStarted, and the map in its third argument holds the app id.
        assertEquals("onSdkStarted", Entry.calls.get(0).get(0));
        assertEquals("example-app", ((Map<?, ?>) Entry.calls.get(0).get(2)).get(ParamKeys.appIdKey));

        List<List<Object>> calls = show("inter-policy");
        // One call per show, with flag 8 and the showing activity in its data map.
        assertEquals(1, calls.size());
        Map<?, ?> data = (Map<?, ?>) calls.get(0).get(1);
        assertEquals(8, data.get(StringKeys.flagKey));
        assertSame(activity, data.get(StringKeys.contextKey));

        AdSlotConfig slot = ((AdPriceBase<?>) loaded).slotConfig;
        assertEquals(slot.getPrefKey(), data.get(StringKeys.prefKey));
        // Called again for the same slot, flag 8 is refused because that bit already ran. Flag 16
        // passes and adds a second call.
        assertFalse(PluginUtils.dispatchWithGate(4, 1, false, new AdLaunchHandler(), new Object[]{activity, slot, 8}));
        assertTrue(PluginUtils.dispatchWithGate(4, 1, false, new AdLaunchHandler(), new Object[]{activity, slot, 16}));
        assertEquals(2, Entry.calls.size());
    }

    @Test
    public void gateRefusesASlotWithoutPolicy() throws Exception {
        initSdk();
        // A slot without a policy gets no component call at all.
        assertTrue(show("inter-first-group").isEmpty());
    }

    @Test
    public void defaultCallbackMarksTheSlotShownOnlyWhenTheCallSucceeds() throws Exception {
        initSdk();
        AdSlotConfig slot = new AdSlotConfig();
        slot.posId = "slot-1";
        View view = new View(activity);

        // With a null view the call fails and the slot stays unshown.
        assertFalse(PluginUtils.dispatchWithGate(6, 1, true, new PluginSlotShowInvoker(), new Object[]{activity, slot, null, 3}));
        assertFalse(slot.shown);
        // With a view the call succeeds, marks the slot shown and tags the view with the slot's
        // pref key.
        assertTrue(PluginUtils.dispatchWithGate(6, 1, true, new PluginSlotShowInvoker(), new Object[]{activity, slot, view, 3}));
        assertTrue(slot.shown);
        assertEquals(slot.getPrefKey(), view.getTag());
        // A second call for a slot that is already shown is refused.
        assertFalse(PluginUtils.dispatchWithGate(6, 1, true, new PluginSlotShowInvoker(), new Object[]{activity, slot, view, 3}));
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedToThePreviousHandler() throws Exception {
        Throwable[] handed = new Throwable[1];
        // The platform's handler ends the process: this one records and never returns.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            handed[0] = ex;
            throw new IllegalStateException("process ends");
        });
        initSdk();
        IllegalArgumentException crash = new IllegalArgumentException("boom");

        // The new thread dies with crash. The handler installed at init reports it and then passes
        // the same throwable to the handler set above.
        new Thread(() -> {
            throw crash;
        }).start();

        TestSupport.await(() -> handed[0] != null);
        assertSame(crash, handed[0]);
        // The report is the first body received on the crash path, carrying the app id and a trace
        // that contains the message.
        JSONObject report = server.received(ApiConstants.CRASH_PATH).get(0);
        assertEquals("example-app", report.getString(ParamKeys.appIdKey));
        assertTrue(report.getString("trace").contains("boom"));
    }
}
