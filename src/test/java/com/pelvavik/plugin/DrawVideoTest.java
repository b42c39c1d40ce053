/*
 * Robolectric tests for NativeExpressVideoLoader. Each test loads a slot by code id from the stub
 * server, adds and renders every returned ad's view in a vertical LinearLayout, then drives
 * playback by advancing the paused main looper clock and pressing buttons by their text.
 * AppListener records the first ad's callbacks in order, and sentEvents reads the event reports
 * posted to the server. The cases cover a full draw-video flow, a first slot that fails and falls
 * through to a second loader, and a slot where nothing fills.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoTest {
    private StubServer server;
    private Activity activity;
    private LinearLayout screen;
    private List<NativeExpressVideoAd> ads;
    /** What the app hears about the first ad (an event without its ad is dropped), and the load's error. */
    private final List<String> events = new ArrayList<>();

    /**
     * Per-ad callbacks are filtered to the first loaded ad, which requires ads to be set by
     * onNativeExpressVideoAdLoad before any per-ad callback arrives.
     */
    private class AppListener implements NativeExpressVideoAdListener {
        private void add(NativeExpressVideoAd ad, String event) {
            if (ad == ads.get(0)) {
                events.add(event);
            }
        }

        @Override
        public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> loaded) {
            ads = loaded;
        }

        @Override
        public void onRenderSuccess(NativeExpressVideoAd ad) {
            add(ad, "render");
        }

        @Override
        public void onRenderFail(NativeExpressVideoAd ad) {
            add(ad, "render fail");
        }

        @Override
        public void onAdShow(NativeExpressVideoAd ad) {
            add(ad, "show");
        }

        @Override
        public void onAdClicked(NativeExpressVideoAd ad, View view) {
            add(ad, "click");
        }

        @Override
        public void onVideoLoad(NativeExpressVideoAd ad) {
            add(ad, "video load");
        }

        @Override
        public void onVideoError(NativeExpressVideoAd ad, int code, String message) {
            add(ad, "video error");
        }

        @Override
        public void onVideoAdStartPlay(NativeExpressVideoAd ad) {
            add(ad, "start");
        }

        @Override
        public void onVideoAdPaused(NativeExpressVideoAd ad) {
            add(ad, "pause");
        }

        @Override
        public void onVideoAdContinuePlay(NativeExpressVideoAd ad) {
            add(ad, "continue");
        }

        @Override
        public void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration) {
            add(ad, "progress " + current);
        }

        @Override
        public void onVideoAdComplete(NativeExpressVideoAd ad) {
            add(ad, "complete");
        }

        /**
         * The load error carries no ad, so it is recorded without filtering.
         */
        @Override
        public void onError(int type, int code, String message) {
            events.add("error " + code);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        FusionSdkState.appContext = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String codeId) throws Exception {
        new NativeExpressVideoLoader(activity, new AppListener())
                .loadAd(new AdCode.Builder().setCodeId(codeId).build());
        // Returns once the load has either delivered ads or reported an error, so tests can check
        // either outcome.
        TestSupport.await(() -> ads != null || !events.isEmpty());
    }

    /** The app adds each ad's view and renders it. */
    private void addAndRender() {
        for (NativeExpressVideoAd ad : ads) {
            screen.addView(ad.getNativeExpressView());
            ad.render();
        }
        TestSupport.idle();
    }

    /** The user presses a button of the first ad's view. */
    private void press(String text) {
        TestSupport.press(ads.get(0).getNativeExpressView(), text);
    }

    private static void play(long millis) {
        // Advances the looper clock and runs the delayed posts that drive playback. The expected
        // list shows one progress per 1000 ms: play(2000) gives progress 1000 and 2000, and the
        // later play(3000) gives 3000, 4000, 5000 and then complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> sentEvents() {
        List<String> sent = new ArrayList<>();
        for (JSONObject body : server.received(ApiConstants.EVENT_PATH)) {
            // Each report is reduced to its event code and posId.
            sent.add(body.optInt("event") + " " + body.optString("posId"));
        }
        // Events are sent in parallel, so they arrive in any order.
        sent.sort(null);
        return sent;
    }

    @Test
    public void drawVideoLoadsRendersPlaysAndReports() throws Exception {
        load("draw-all");
        assertEquals(2, ads.size());
        addAndRender();
        play(2000);
        press("Pause");
        press("Resume");
        press("Click");
        play(3000);

        assertEquals(List.of("render", "show", "video load", "start", "progress 1000", "progress 2000",
                "pause", "continue", "click", "progress 3000", "progress 4000", "progress 5000", "complete"), events);
        // Each ad's show is reported, and the click once.
        TestSupport.await(() -> sentEvents().size() == 3);
        // Both ads report under the same posId, so after sorting their two 2000 entries cannot be
        // told apart.
        assertEquals(List.of("2000 tt-draw-1", "2000 tt-draw-1", "3000 tt-draw-1"), sentEvents());
    }

    @Test
    public void failingFirstSlotFallsThroughToBaiduWhoseEventsReachTheApp() throws Exception {
        load("draw-fallthrough");
        assertEquals(1, ads.size());
        // The first slot failed, so the single ad comes from the fallback loader's PortraitVideoAd
        // type.
        assertTrue(ads.get(0) instanceof BaiduPortraitVideoLoader.PortraitVideoAd);
        addAndRender();
        press("Pause");
        press("Resume");
        play(5000);
        // A click on the ad's view itself; it produces the first of the two trailing click
        // entries.
        ads.get(0).getNativeExpressView().performClick();
        press("Click");
        TestSupport.idle();

        // The pause button counts as a click, as the adapter reports it; the Click button's click, which
        // Baidu's loader hears without the ad, is the loaded ad's.
        assertEquals(List.of("start", "click", "pause", "continue", "complete", "click", "click"), events);
        // The click report carries the fallback slot's posId.
        TestSupport.await(() -> sentEvents().contains("3000 bd-draw-2"));
    }

    @Test
    public void slotWhereNothingFillsAnswersTheNoAdCode() throws Exception {
        // No ads are delivered here: only the listener's onError fires, with the no-fill code.
        load("draw-unfilled");
        assertEquals(List.of("error -2007003"), events);
    }
}
