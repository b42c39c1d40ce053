/*
 * Robolectric tests that load native ads through NativeAdCallbackAdapter and NativeAdCache from a
 * StubServer, then check what the app's listener hears and what the server receives. setUp resets
 * SDK state and clears the cache singleton's sources and configs. It also starts the server and
 * registers the lifecycle callbacks before building the activity, so that activity counts as
 * tracked. Every test loads through load, which blocks until AppListener either gets a list or
 * logs an error, and binds ads to containers in one vertical feed. The listener and the assertions
 * share the events list and the loaded field.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.activity.ADActivity;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.fusionsdk.model.VideoOption;
import com.pelvavik.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private StubServer server;
    private Activity activity;
    private LinearLayout feed;
    /**
     * Ordered log of listener callbacks such as "show 2". Assertions compare it as an exact list,
     * so both order and duplicates matter.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onNativeAdLoad. It stays null until a load succeeds, and both load and the cache
     * test poll on that.
     */
    private List<NativeAd> loaded;

    /** The app's listener: records what it hears, by the ad's platform. */
    private class AppListener implements NativeAdListener {
        @Override
        public void onNativeAdLoad(List<NativeAd> ads) {
            loaded = ads;
        }

        @Override
        public void onAdShow(NativeAd ad) {
            // Entries are keyed by getAdType, so ads of one platform log identical lines: the
            // three own ads give three "show 1" entries.
            events.add("show " + ad.getAdType());
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            events.add("click " + ad.getAdType());
        }

        @Override
        public void onError(int type, int code, String message) {
            // Only the code is kept and the type and message are dropped, so an error logs as, for
            // example, "error 40004".
            events.add("error " + code);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        // The cache is a singleton that outlives a single test. Clearing it keeps one test's
        // preloaded ads or saved configs from answering in the next test.
        NativeAdCache.INSTANCE.adSources.clear();
        NativeAdCache.INSTANCE.adConfigs.clear();
        FusionSdkState.appContext = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer();
        // As at the SDK's init: own ads show only in a tracked (resumed) activity.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
        // setup() drives the activity through create, start and resume. It comes after the
        // callbacks are registered so that the resume is seen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        feed = new LinearLayout(activity);
        feed.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(feed);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String codeId, int count) throws Exception {
        // 6 is passed as the ad type. The cache test uses the same 6 in getSource and expects it
        // back as the restored adType.
        new NativeAdCallbackAdapter(activity, 6, new AppListener()).loadAd(new AdCode.Builder().setCodeId(codeId).setAdCount(count).build());
        // Returns on either outcome, so a failed load cannot hang the test. After an error, loaded
        // is still null.
        TestSupport.await(() -> loaded != null || !events.isEmpty());
    }

    /** The app binds the ad to a container of its feed, the container being the click view. */
    private FrameLayout bind(NativeAd ad) {
        // Each ad gets its own 30-pixel-high container appended to the feed, so every loaded ad is
        // laid out at once. The container is both the ad view and its only click view, which is
        // why performClick on it counts as an ad click.
        FrameLayout container = new FrameLayout(activity);
        feed.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
        List<View> clickViews = new ArrayList<>();
        clickViews.add(container);
        ad.registerViewForInteraction(container, clickViews, null, null);
        return container;
    }

    @Test
    public void adsOfEveryNetworkLoadBindShowAndPassClicksOn() throws Exception {
        load("native-all", 20);
        List<Integer> types = new ArrayList<>();
        for (NativeAd ad : loaded) {
            types.add(ad.getAdType());
        }
        // Own ads first: the slot's download, image and video ads (its deep-link ad's app is not installed).
        assertEquals(List.of(1, 1, 1, 2, 2, 3, 8, 10, 14, 15, 17, 18, 19), types);
        List<FrameLayout> containers = new ArrayList<>();
        for (NativeAd ad : loaded) {
            containers.add(bind(ad));
        }
        // Two seconds of main-looper time let the visibility checks run for every bound ad. The
        // show events asserted below come from this idle, not from bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Index 3 is the first type-2 ad and index 10 is the type-17 ad, which matches "click 2"
        // and "click 17" below.
        containers.get(3).performClick();
        containers.get(10).performClick();
        // A tap on the own image ad opens its landing page.
        long now = SystemClock.uptimeMillis();
        // The own ad gets a down/up pair instead of performClick, so its click comes from the
        // touch itself. That is why "click 1" arrives after the other two clicks.
        containers.get(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        containers.get(1).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestSupport.idle();
        assertEquals(List.of("show 1", "show 1", "show 1", "show 2", "show 2", "show 3", "show 8", "show 10", "show 14", "show 15",
                "show 17", "show 18", "show 19", "click 2", "click 17", "click 1"), events);
        // GDT's repeated exposure of its ad sends nothing.
        ((GdtNativeAdapter.NativeAdImpl) loaded.get(3)).onADExposed();
        // Each shown ad sends its show once, each tapped ad its click.
        TestSupport.await(() -> TestSupport.sentEvents(server).size() >= 16);
        // The await allows 16 or more entries, but this exact list fails on any extra one. An id
        // appears twice only where two ads share a slot, as the two type-2 ads do, so the repeated
        // exposure added no third entry.
        assertEquals(List.of("2000 7001", "2000 9600", "2000 adx-feed", "2000 adx-feed", "2000 adx-feed", "2000 bd-native-1",
                "2000 gdt-native-1@900", "2000 gdt-native-1@900", "2000 gm-native-1", "2000 hw-native-1", "2000 jad-native-1",
                "2000 jd-native-1", "2000 tt-native-1", "3000 7001", "3000 adx-feed", "3000 gdt-native-1@900"), TestSupport.sentEventSlots(server));
        // The own image ad's tap is the one that started ADActivity, read back from the shadow
        // application's started intents.
        assertEquals(ADActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The app's video option asks muted auto-play (its default): Klevin's video plays muted.
        loaded.get(10).setVideoOption(new VideoOption());
        // The video view's first child is a TextView that names the id and the mute state, which
        // is how the test sees that the option reached the ad.
        assertEquals("Klevin video ad 7001 (muted)", ((TextView) ((ViewGroup) loaded.get(10).getVideoView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void winAndLossNoticesReachGdtAndOwnAdsAndOneDestroyedGdtAdLeavesItsSiblingHeard() throws Exception {
        load("native-all", 20);
        NativeAd own = loaded.get(1);
        // Indices 3 and 4 are the two type-2 ads built by GdtNativeAdapter. They share a slot but
        // keep separate adData.
        GdtNativeAdapter.NativeAdImpl first = (GdtNativeAdapter.NativeAdImpl) loaded.get(3);
        GdtNativeAdapter.NativeAdImpl second = (GdtNativeAdapter.NativeAdImpl) loaded.get(4);
        // Win and loss prices land in the adData maps under the key names the asserts read.
        first.sendWinNotice(500, 400);
        second.sendLossNotice(1, 600);
        assertEquals(500, first.adData.winInfo.get("expectCostPrice"));
        assertEquals(400, first.adData.winInfo.get("highestLossPrice"));
        assertEquals(600, second.adData.lossInfo.get("winPrice"));
        // The own ad reports its win and loss to the server as tracking queries. The await matches
        // their exact text, such as price=500 and second=400.
        own.sendWinNotice(500, 400);
        own.sendLossNotice(1, 600);
        TestSupport.await(() -> TestSupport.tracked(server).contains("e=win&ad=image&price=500&second=400")
                && TestSupport.tracked(server).contains("e=loss&ad=image&reason=1&win=600"));

        // Destroying one ad must leave its sibling's listener in place: the second ad still
        // reports its click and then its show.
        first.destroy();
        bind(second).performClick();
        TestSupport.idle();
        // The click comes first because performClick reports at once, while the show only arrives
        // during the idle.
        assertEquals(List.of("click 2", "show 2"), events);
    }

    @Test
    public void preloadedCodeAnswersFromTheCacheAfterTheServersDelayAndAFailedRefillStaysSilent() throws Exception {
        NativeAdCache cache = NativeAdCache.INSTANCE;
        AdCode code = new AdCode.Builder().setCodeId("native-cache").setAdCount(2).build();
        AppListener app = new AppListener();
        // Nothing preloaded: no answer, the code loads through the network into the cache.
        assertFalse(cache.loadNativeAd(code, app));
        // The first load left a preload slot in the type-6 pool, keyed by code id.
        NativeAdPool pool = cache.getSource(6, NativeAdPool.class);
        NativePreloadSlot entry = (NativePreloadSlot) pool.cachedLoaders.get("native-cache");
        TestSupport.await(() -> entry.state == 2);
        List<NativeAd> preloaded = entry.ads;
        assertEquals(2, preloaded.size());
        // The first call only preloads: the slot holds two ads but the listener has heard nothing.
        assertTrue(loaded == null && events.isEmpty());

        // The server is gone: the cache answers after its delay, and its refill fails without telling the app.
        server.stop();
        // The value 300 set here acts as the delay. After 100 ms of main-looper time there is no
        // answer, and after a further 200 ms the answer has arrived.
        PreloadDelayConfig delay = new PreloadDelayConfig();
        delay.priority = 300;
        cache.delayConfigs.put("native-cache", delay);
        // true means the cache answered from preloaded ads. The slot drops to state 1 at once,
        // before the delayed answer arrives.
        assertTrue(cache.loadNativeAd(code, app));
        assertEquals(1, entry.state);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(loaded == null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // State 3 follows the failed refill, and the app receives the very list that was
        // preloaded.
        TestSupport.await(() -> loaded != null && entry.state == 3);
        assertEquals(preloaded, loaded);
        TestSupport.idle();
        // The refill failure reaches no listener, so events stays empty.
        assertTrue(events.isEmpty());

        // The next load preloads again.
        server = TestSupport.startServer();
        assertFalse(cache.loadNativeAd(code, app));
        TestSupport.await(() -> entry.state == 2);
        // With a server again, the slot fills with a new list instead of keeping the old one.
        assertNotSame(preloaded, entry.ads);

        // The preloaded ads' events reach the app's listener.
        bind(loaded.get(0));
        TestSupport.await(() -> !events.isEmpty());
        // The first ad answered from the cache is of type 2, so its show logs as "show 2".
        assertEquals(List.of("show 2"), events);
    }

    @Test
    public void loadConfigsSurviveARestartThroughPrefKp() throws Exception {
        NativeAdCache cache = NativeAdCache.INSTANCE;
        // Loading stores the code's request as JSON under the pref "kp", keyed by code id, with
        // the ad count stored as count.
        cache.loadNativeAd(new AdCode.Builder().setCodeId("native-cache").setAdCount(3).build(), new AppListener());
        JSONObject saved = new JSONObject(AdSdkUtils.getJsonPref(activity, "kp"));
        assertEquals(3, saved.getJSONObject("native-cache").getInt("count"));

        // Clearing the in-memory configs and restoring from the pref rebuilds them, including
        // adType 6, which the AdCode built here never set.
        cache.adConfigs.clear();
        cache.restoreCache(activity);
        AdLoadConfig restored = cache.adConfigs.get("native-cache");
        assertEquals(3, restored.count);
        assertEquals(6, restored.adType);
    }
}
