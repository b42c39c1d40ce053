/*
 * Robolectric tests that load splash ads through SplashAdLoader for several slot ids and show them
 * in a FrameLayout set as the activity's content. They check the listener's callbacks in order,
 * the loader's bidding state and what the server got. AppListener writes into events and loaded,
 * and load waits for either. play steps the main looper clock so the countdown ticks, one per
 * second, fire on time. Pausing the activity or an open download dialog holds the countdown, which
 * the download test checks through the ticks that are absent.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.ads.splash.SplashAd;
import com.pelvavik.fusionsdk.ads.splash.SplashAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StubServer server;
    private ActivityController<Activity> screen;
    private Activity activity;
    private FrameLayout container;
    /**
     * Error entries keep code and message, unlike the type.
     */
    private final List<String> events = new ArrayList<>();
    private SplashAd loaded;

    /** The app's splash listener: records what it hears. */
    private class AppListener implements SplashAdListener {
        @Override
        public void onSplashAdLoad(SplashAd ad) {
            loaded = ad;
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdExposure() {
            events.add("exposure");
        }

        @Override
        public void onADTick(long millisLeft) {
            // Milliseconds left on the countdown; a full run gives 4000 down to 0, then a second 0
            // before dismiss.
            events.add("tick " + millisLeft);
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdSkip() {
            events.add("skip");
        }

        @Override
        public void onAdDismiss() {
            events.add("dismiss");
        }

        @Override
        public void onError(int type, int code, String message) {
            events.add("error " + code + " " + message);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        // Must follow resetSdk, which sets appContext back to null.
        FusionSdkState.appContext = RuntimeEnvironment.getApplication();
        AdCacheManager.instance.cache.clear();
        server = TestSupport.startServer();
        // As at the SDK's init: the SDK tracks the activities.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
        screen = Robolectric.buildActivity(Activity.class).setup();
        activity = screen.get();
        // The showAd target: the ad's view becomes child 0, and a download ad's app info child 1.
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The loader is returned so tests can read its inner loader's adMap and groupIndex.
     */
    private SplashAdLoader load(String codeId) throws Exception {
        SplashAdLoader loader = new SplashAdLoader(activity, new AppListener());
        loader.loadAd(new AdCode.Builder().setCodeId(codeId).build());
        TestSupport.await(() -> loaded != null || !events.isEmpty());
        return loader;
    }

    /** The own splash's skip control: the parent of its "跳过" label. */
    private static View skip(View view) {
        // find searches depth first and returns the first TextView whose text starts with the
        // label; its parent is what gets clicked.
        return (View) TestSupport.find(view, android.widget.TextView.class, label -> label.getText().toString().startsWith("\u8df3\u8fc7")).getParent();
    }

    private static void play(long millis) {
        // Advances the main looper clock by millis, running every task due in that time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashBidsOverEveryNetworkAndTheOwnSplashCountsDown() throws Exception {
        SplashAdLoader loader = load("splash-all");
        assertTrue(loaded instanceof OwnEcpmSplashAdapter);
        // Every network of the bidding group answered with an ad.
        assertEquals(12, loader.loader.adMap.size());
        for (int i = 0; i < 12; i++) {
            assertTrue(((AdPriceBase) loader.loader.adMap.get(i)).isLoaded());
        }
        // The winner's price of 1000 is reported on the tracking URL.
        TestSupport.await(() -> TestSupport.tracked(server).contains("e=win&ad=splash&price=1000"));

        loaded.showAd(container);
        TestSupport.await(() -> events.contains("show"));
        play(6000);

        assertEquals(List.of("show", "exposure", "tick 4000", "tick 3000", "tick 2000", "tick 1000", "tick 0",
                "tick 0", "dismiss"), events);
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 1 && TestSupport.tracked(server).contains("e=close&ad=splash"));
        // Only one event for the whole run, filed under the ad's posId "adx-splash", not the
        // requested code id.
        assertEquals(List.of(2000), TestSupport.sentEvents(server));
        assertEquals("adx-splash", server.received(ApiConstants.EVENT_PATH).get(0).getString("posId"));
    }

    @Test
    public void ownSplashTapClicksAndSkipDismisses() throws Exception {
        load("splash-own");
        loaded.showAd(container);
        TestSupport.await(() -> events.contains("show"));
        play(1000);

        // The image sits at child 0 of child 0 of the ad view.
        View image = ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0);
        image.performClick();
        TestSupport.idle();
        skip(container).performClick();
        TestSupport.idle();
        // After the skip dismisses, 5000 more ms bring no further ticks.
        play(5000);

        assertEquals(List.of("show", "exposure", "tick 4000", "click", "dismiss"), events);
        TestSupport.await(() -> TestSupport.tracked(server).contains("e=click&ad=splash") && TestSupport.tracked(server).contains("e=close&ad=splash"));
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 2);
        // Two events, for the click and the close.
        assertEquals(List.of(2000, 3000), TestSupport.sentEvents(server));
    }

    @Test
    public void ownDownloadSplashShowsItsAppInfoAndWaitsWhilePausedOrAsking() throws Exception {
        load("splash-own-download");
        loaded.showAd(container);
        TestSupport.await(() -> events.contains("show"));
        assertNotNull(TestSupport.find(container.getChildAt(1), TextView.class, label -> label.getText().toString().equals("\u5e94\u7528\u540d:Demo Game")));

        // While paused for 3000 ms no tick fires: only tick 4000 comes before the click.
        screen.pause();
        play(3000);
        screen.resume();
        play(1000);
        View image = ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0);
        image.performClick();
        TestSupport.idle();
        // The dialog opened by the click holds the countdown through these 3000 ms.
        play(3000);
        // The download dialog is open; the user backs out of it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppInfoDialog);
        ShadowDialog.getLatestDialog().cancel();
        TestSupport.idle();
        // After the cancel the countdown resumes: 3000 down to 0, 0 again, then dismiss.
        play(5000);

        assertEquals(List.of("show", "exposure", "tick 4000", "click", "tick 3000", "tick 2000", "tick 1000", "tick 0",
                "tick 0", "dismiss"), events);
    }

    @Test
    public void failingFirstGroupFallsThroughAndSkipDismisses() throws Exception {
        SplashAdLoader loader = load("splash-fallthrough");
        assertTrue(loaded instanceof TtEcpmSplashAdapter);
        // Group 1, the second, served the ad after the first group failed.
        assertEquals(1, loader.loader.groupIndex);

        loaded.showAd(container);
        TestSupport.idle();
        TestSupport.press(container, "Skip");
        assertEquals(List.of("show", "exposure", "dismiss"), events);
        // Dismissing removes the ad's view from the container.
        assertEquals(0, container.getChildCount());
    }
}
