/*
 * Robolectric tests that load reward videos through RewardVideoProvider2 for several slot ids,
 * each answered by the StubServer started in setUp, then show them and check which ad class was
 * served, the listener's callbacks in order and the events posted back to the server. The shared
 * listener writes into events and loaded, and load waits until either is set, so success and error
 * both end the wait. The own-ad tests fix every video at 8000 ms and step the main looper clock to
 * cross the reward and end points. Server events are compared sorted because
 * TestSupport.sentEvents sorts them.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.activity.RewardVideoAdActivity;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.StubServer;
import com.tencent.klevin.ads.ad.RewardAd;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private StubServer server;
    private Activity activity;
    private ActivityController<Activity> controller;
    /**
     * Callback tags in arrival order; a concurrent list so the test thread can read it while
     * another thread appends.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Null until onRewardVideoAdLoad; the tests check its class to learn which network served the
     * slot.
     */
    private RewardVideoAd loaded;

    /**
     * JUnit 4 makes a new test instance per test, so each test gets a fresh listener, events and
     * loaded.
     */
    private final RewardVideoAdListener listener = new RewardVideoAdListener() {
        public void onRewardVideoAdLoad(RewardVideoAd ad) {
            loaded = ad;
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdClicked() {
            events.add("click");
        }

        public void onReward(String rewardId) {
            events.add("reward " + rewardId);
        }

        public void onVideoComplete() {
            events.add("complete");
        }

        public void onAdClosed() {
            events.add("close");
        }

        public void onRewardVideoCached() {
            events.add("cached");
        }

        public void onVideoVerify() {
            events.add("verify");
        }

        // The message is dropped, so error assertions see only type and code, such as the "error 1
        // " prefix checked at the end.
        public void onError(int type, int code, String message) {
            events.add("error " + type + " " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        // Must follow resetSdk, which sets appContext back to null.
        FusionSdkState.appContext = RuntimeEnvironment.getApplication();
        OwnAdRequestPool.init(RuntimeEnvironment.getApplication());
        // The cache is process-wide, so an ad cached by an earlier test would otherwise be served
        // here.
        AdCacheManager.instance.cache.clear();
        // startServer points ApiConstants.BASE_URL at the server, so it has to run before any
        // load.
        server = TestSupport.startServer();
        // Registered before the activity is built, so its creation already passes through the
        // callbacks.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * TestSupport.await throws AssertionError if neither a load nor any callback arrives within 10
     * seconds.
     */
    private void load(AdCode code) throws Exception {
        new RewardVideoProvider2(activity, listener).loadAd(code);
        TestSupport.await(() -> loaded != null || !events.isEmpty());
    }

    @Test
    public void gdtRewardIsVerifiedServerSideAndReported() throws Exception {
        AdCode code = new AdCode.Builder().setCodeId("reward-gdt").build();
        // These two extras, with the ad's own id, make up the transaction id checked below.
        code.getExtraMap().put("userId", "user-7");
        code.getExtraMap().put("ext", "coins=5");
        load(code);
        assertTrue(loaded instanceof GdtRewardVideoAd);
        // The slot request names the reward video's type.
        assertEquals("VIDEO", server.received("/").get(0).getString("adType"));

        loaded.showAd(activity);
        TestSupport.idle();
        // GDT's player covers the app's activity: its views are out while covered, back after.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counted while the app's activity is still shown, to compare after it comes back.
        int children = decor.getChildCount();
        controller.pause().stop();
        assertEquals(0, decor.getChildCount());
        controller.restart().start().resume();
        assertEquals(children, decor.getChildCount());
        TestSupport.press("Click");
        TestSupport.press("Close");
        // Five callbacks: show, click, complete, close and the reward.
        TestSupport.await(() -> events.size() == 5);

        // The transaction id of the verification GDT made with the app's user and data.
        String transId = UUID.nameUUIDFromBytes("user-7|coins=5|gdt-reward-1".getBytes()).toString();
        // The reward arrives last, after close.
        assertEquals(List.of("show", "click", "complete", "close", "reward " + transId), events);
        // Events are sent in parallel, so the count is awaited before the sorted list is compared.
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 5);
        assertEquals(List.of(2000, 3000, 9000, 10000, 11000), TestSupport.sentEvents(server));
    }

    @Test
    public void failingNetworkFallsThroughAndASkippedVideoEarnsNoReward() throws Exception {
        // A static field that resetSdk does not clear, so it stays set for later tests.
        RewardAd.hostActivity = activity;
        load(new AdCode.Builder().setCodeId("reward-fallthrough").build());
        assertTrue(loaded instanceof KlevinRewardAd);

        loaded.showAd(activity);
        TestSupport.idle();
        // Skipping ends the video early, so neither complete nor reward follows.
        TestSupport.press("Skip");

        assertEquals(List.of("show", "close"), events);
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 2);
        assertEquals(List.of(2000, 11000), TestSupport.sentEvents(server));
    }

    /** Loads the own reward of the slot, shows it and lets the shell start its player activity. */
    private RewardVideoAdActivity showOwnReward(String slot) throws Exception {
        // Every source reports an 8000 ms duration with no preparation delay; three quarters of it
        // is the 6000 ms reward point.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        load(new AdCode.Builder().setCodeId(slot).build());
        assertTrue(loaded instanceof OwnRewardVideoAd);
        loaded.showAd(activity);
        // Robolectric only records the start, so the player activity is built from the recorded
        // intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RewardVideoAdActivity.class, started).setup().get();
    }

    private long count(String event) {
        // A prefix match: "reward" counts "reward null" as well as any reward with an id.
        return events.stream().filter(e -> e.startsWith(event)).count();
    }

    @Test
    public void ownRewardPlaysItsCachedVideoInTheShellsActivityAndReports() throws Exception {
        RewardVideoAdActivity player = showOwnReward("reward-own");
        TestSupport.await(() -> events.contains("show"));
        // The video file is fetched once from the server before it plays.
        assertEquals(1, server.received("/files/video.mp4").size());
        // The reward reaches the app once its event is sent, so it is awaited before the video ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        TestSupport.await(() -> count("reward") == 1);
        // 6500 + 2000 = 8500 ms is past the 8000 ms end, so complete follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TestSupport.await(() -> events.contains("complete"));
        TestSupport.button(player.getWindow().getDecorView(), "\u00d7").performClick();

        // The own ad rewards with a null id.
        assertEquals(List.of("show", "reward null", "complete", "close"), events);
        assertTrue(player.isFinishing());
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 4);
        assertEquals(List.of(2000, 9000, 10000, 11000), TestSupport.sentEvents(server));
        // Its tracking URLs: start, reward (once), complete and close.
        TestSupport.await(() -> server.received("/track").toString().contains("e=close"));
        assertEquals(4, server.received("/track").size());
    }

    @Test
    public void ownRewardFiresOnceAndOnlyAfterThreeQuartersOfTheVideo() throws Exception {
        showOwnReward("reward-own");
        TestSupport.await(() -> events.contains("show"));
        // 5800 ms is still short of 6000 ms, so no reward yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5800));
        assertEquals(0, count("reward"));
        // Another 700 ms makes 6500 ms, past the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        TestSupport.await(() -> count("reward") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // No close, since the player was never closed.
        assertEquals(List.of("show", "reward null", "complete"), events);
    }

    @Test
    public void ownRewardWhoseVideoFailsToLoadAnswersTheError() throws Exception {
        showOwnReward("reward-own-broken");
        TestSupport.await(() -> !events.isEmpty());
        // Only the error: no show precedes it.
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("error 1 "));
    }
}
