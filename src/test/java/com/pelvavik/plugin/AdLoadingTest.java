/*
 * Drives the interstitial and full-screen video loaders end to end under Robolectric against a
 * StubServer, recording what the app's listener hears. Each case loads a code id whose server
 * answer sets up one situation. The situations are: a full load with show, click and event
 * reports; waterfall groups and their timeout; a cached waterfall after a server error; bidding
 * between two prices; an unfilled slot; and an idle cached ad handed to the next load. setUp
 * resets the SDK, clears the ad cache and starts a fresh server each time, and tearDown stops it.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;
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

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    private StubServer server;
    private Activity activity;
    /**
     * Listener callbacks in the order heard; an error is recorded as "error", its code and its
     * message.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by either load callback; the waits watch it, or the first event, to know a load has
     * finished.
     */
    private Object loaded;

    /** The app's listener of both formats: records what it hears. */
    private class AppListener implements InterstitialAdListener, FullScreenVideoAdListener {
        @Override
        public void onInterstitialAdLoad(InterstitialAd ad) {
            loaded = ad;
        }

        @Override
        public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
            loaded = ad;
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("close");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onAdSkipped() {
            events.add("skip");
        }

        @Override
        public void onError(int type, int code, String message) {
            events.add("error " + code + " " + message);
        }
    }

    @Before
    public void setUp() throws Exception {
        // SDK state and the ad cache are static, so both are cleared before each case; otherwise
        // an ad cached by one case could be handed to the next.
        TestSupport.resetSdk();
        FusionSdkState.appContext = RuntimeEnvironment.getApplication();
        AdCacheManager.instance.cache.clear();
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdCode code(String codeId) {
        return new AdCode.Builder().setCodeId(codeId).build();
    }

    private InterstitialAdLoader loadInterstitial(String codeId) throws Exception {
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, new AppListener());
        loader.loadAd(code(codeId));
        // Returns on either a load or any listener event, so a load that ends in an error returns
        // as well.
        TestSupport.await(() -> loaded != null || !events.isEmpty());
        return loader;
    }

    @Test
    public void interstitialLoadsShowsAndReports() throws Exception {
        loadInterstitial("interstitial-all");
        InterstitialAd ad = (InterstitialAd) loaded;
        assertTrue(ad.isValid());

        ad.showAd(activity);
        TestSupport.idle();
        TestSupport.press("Click");
        TestSupport.press("Close");

        assertEquals(List.of("show", "click", "close"), events);
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 2);
        // The server must have received exactly two event reports, with these codes in this order.
        assertEquals(List.of(2000, 3000), TestSupport.sentEvents(server));
        // The first report names the position id of the ad that was shown.
        assertEquals("gm-inter-1@420", server.received(ApiConstants.EVENT_PATH).get(0).getString("posId"));
    }

    @Test
    public void fullScreenVideoLoadsShowsAndCompletes() throws Exception {
        FullScreenVideoAdLoader loader = new FullScreenVideoAdLoader(activity, new AppListener());
        loader.loadAd(code("fullscreen-all"));
        TestSupport.await(() -> loaded != null);
        // For this code, the adapter itself is the FullScreenVideoAd handed to the app.
        assertTrue(loaded instanceof KsFullScreenAdapter);

        ((FullScreenVideoAd) loaded).showAd(activity);
        TestSupport.idle();
        TestSupport.press("Close");

        // The full-screen video reports completion between show and close, and no click.
        assertEquals(List.of("show", "complete", "close"), events);
    }

    @Test
    public void lowerGroupLoadsOnlyAfterTheHigherGroupFails() throws Exception {
        InterstitialAdLoader first = loadInterstitial("inter-first-group");
        assertTrue(loaded instanceof BaiduInterstitialAdapter);
        // groupIndex 0 means the first group filled; the second load must end in group 1.
        assertEquals(0, first.loader.groupIndex);

        // loaded is cleared so the wait in loadInterstitial holds until the second load, rather
        // than passing at once.
        loaded = null;
        InterstitialAdLoader fallback = loadInterstitial("inter-waterfall");
        assertTrue(loaded instanceof TtFullScreenInterstitialAdapter);
        assertEquals(1, fallback.loader.groupIndex);
    }

    @Test
    public void adapterThatNeverAnswersTimesOutToTheNextGroup() throws Exception {
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, new AppListener());
        loader.loadAd(code("inter-timeout"));
        // The inner loader must exist before time is advanced. idleFor then moves the main
        // looper's clock by 3000 ms, so the delayed timeout runs without real waiting.
        TestSupport.await(() -> loader.loader != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        TestSupport.await(() -> loaded != null);
        assertTrue(loaded instanceof TtFullScreenInterstitialAdapter);
    }

    @Test
    public void serverErrorFallsBackToTheSlotsCachedWaterfall() throws Exception {
        loadInterstitial("inter-first-group");
        loaded = null;
        // BASE_URL is pointed at a path that makes the request fail, so the second load can only
        // use the waterfall cached by the first.
        ApiConstants.BASE_URL = server.url() + "/gone";

        loadInterstitial("inter-first-group");
        assertTrue(loaded instanceof BaiduInterstitialAdapter);
    }

    @Test
    public void biddingPicksTheHighestPriceAndSendsNotices() throws Exception {
        InterstitialAdLoader loader = loadInterstitial("inter-bidding");
        BaiduInterstitialAdapter winner = (BaiduInterstitialAdapter) loaded;
        assertEquals("bd-high", winner.slotConfig.posId);
        // The winner gets the success price, and the loser, at index 1 of adMap, gets a failure
        // reason that contains 202.
        assertEquals("300", winner.expressAd.biddingSuccessPrice);
        BaiduInterstitialAdapter loser = (BaiduInterstitialAdapter) loader.loader.adMap.get(1);
        assertEquals("bd-low", loser.slotConfig.posId);
        assertTrue(loser.expressAd.biddingFailReason.contains("202"));
    }

    @Test
    public void slotWithoutAnyAdapterAnswersTheNoAdCode() throws Exception {
        loadInterstitial("inter-unfilled");
        assertEquals(1, events.size());
        // Only the code prefix is checked, because a message follows it.
        assertTrue(events.get(0).startsWith("error -2002001 "));
    }

    @Test
    public void cachedIdleAdIsHandedToTheNextLoad() throws Exception {
        loadInterstitial("inter-cache-a");
        assertTrue(loaded instanceof BaiduInterstitialAdapter);
        // The cache fills after the load callback, so this waits until it holds exactly one entry.
        TestSupport.await(() -> AdCacheManager.instance.cache.size() == 1);
        AdPriceBase cached = AdCacheManager.instance.cache.values().iterator().next();

        loaded = null;
        loadInterstitial("inter-cache-b");
        // A load for another code must return that same object and take it out of the cache.
        assertSame(cached, loaded);
        assertTrue(AdCacheManager.instance.cache.isEmpty());
    }

    @Test
    public void dailyLimitAndRateLimitCodesGetTheirMessages() {
        // A loader built directly, with a callback on a fresh app listener, so reportError can be
        // called without any load.
        InterstitialLoader loader = new InterstitialLoader(activity, new InterstitialAdLoader(activity, new AppListener()).new InterstitialCallback(1), 1);
        // Codes 5009 and -8 replace the passed message with a fixed text of their own, while the
        // recorded code stays as given.
        loader.reportError(8, 5009, "limit");
        loader.reportError(8, -8, "busy");
        assertEquals(List.of("error 5009 请明天再请求广告", "error -8 请求过于频繁，请多等会再试"), events);
    }
}
