/*
 * Robolectric tests for AdSdkHelper's initialization and runtime-data loading against the stub
 * config server. initFusionSdk reports success to the listener before it returns, then fetches the
 * config in the background and applies it to FusionSdkState, NativeAdCache and PluginRegistry,
 * which is why the tests await those fields after the call. Bad input fails at once, and a second
 * init call triggers neither callback nor a second config request.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvavik.fusionsdk.IFusionAdSDKListener;
import com.pelvavik.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Plain counters are enough because the assertions show both callbacks run during the
     * initFusionSdk call, on the test thread.
     */
    private int successes;
    private int failures;
    private final IFusionAdSDKListener listener = new IFusionAdSDKListener() {
        @Override
        public void onSdkInitSuccess() {
            successes++;
        }

        @Override
        public void onSdkInitFail() {
            failures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFetchesConfigsAndAppliesThem() throws Exception {
        AdSdkHelper.initFusionSdk(app, "example-app", "user-1", listener);

        // Checked without waiting, so the success callback has already fired before the config
        // fetch completes.
        assertEquals(1, successes);
        // Both the shared helper and the providers are filled in by the background config fetch,
        // so their values are only read after this wait.
        TestSupport.await(() -> FusionSdkState.sharedHelper != null && !PluginRegistry.instance.providers.isEmpty());
        assertEquals("example-app", server.received(ApiConstants.CONFIG_PATH).get(0).getString(ParamKeys.appIdKey));
        assertEquals(10, FusionSdkState.sharedHelper.flushBulkSize);
        assertArrayEquals(new int[]{4, 2}, FusionSdkState.directDownloadNetworkTypes);
        assertEquals(300, NativeAdCache.INSTANCE.delayConfigs.get("native-feed").priority);
        assertEquals(3, PluginRegistry.instance.providers.size());
        // Exactly one config request, even though several fields were applied from it.
        assertEquals(1, server.received(ApiConstants.CONFIG_PATH).size());
        assertEquals(0, failures);
    }

    @Test
    public void badInputFails() {
        // A null context and an empty app id each fail once, and neither fetches a config.
        AdSdkHelper.initFusionSdk(null, "example-app", null, listener);
        AdSdkHelper.initFusionSdk(app, "", null, listener);
        assertEquals(2, failures);
        assertEquals(0, successes);
    }

    @Test
    public void secondInitAnswersNothing() throws Exception {
        AdSdkHelper.initFusionSdk(app, "example-app", null, listener);
        AdSdkHelper.initFusionSdk(app, "example-app", null, listener);
        assertEquals(1, successes);
        assertEquals(0, failures);
        TestSupport.await(() -> FusionSdkState.sharedHelper != null);
        // The second call neither answers the listener nor sends another config request.
        assertTrue(server.received(ApiConstants.CONFIG_PATH).size() == 1);
    }

    @Test
    public void runtimeDataRefetchesConfigOnANewDayAndLoadsPriceCaps() throws Exception {
        // Prepares state as if init had already run a full day earlier, so preloadRuntimeData
        // treats the config as stale.
        FusionSdkState.appId = "example-app";
        FusionSdkState.initTaskStarted = true;
        FusionSdkState.lastSyncTime = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // Two price-cap entries are stored in preferences; the assertions below show that only the
        // one keyed slot, with price 1.5, is kept.
        AdSdkUtils.putPrefString(app, "snhpk", "[{\"ki\":\"slot\",\"kp\":1.5,\"kn\":2,\"kt\":5,\"ke\":9},{\"ki\":\"\",\"kp\":1,\"kn\":1,\"kt\":5,\"ke\":9}]");
        PriceCache.instance.loaded = false;
        PriceCache.instance.entries.clear();

        AdSdkHelper.preloadRuntimeData(app);

        // The price caps are loaded synchronously, while the config refetch is only awaited
        // afterwards.
        assertEquals(1.5, PriceCache.instance.entries.get("slot").price, 0.0);
        assertEquals(1, PriceCache.instance.entries.size());
        TestSupport.await(() -> server.received(ApiConstants.CONFIG_PATH).size() == 1);
    }
}
