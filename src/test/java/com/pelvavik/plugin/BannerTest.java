/*
 * Loads banners through BannerAdLoader against a StubServer, adds the delivered banner to an
 * activity, and checks both the listener events and the event reports the server receives. One
 * case is a bidding load where every network loads and one banner wins. Another is a failing first
 * group that falls through to a GroMore banner with mediation turned off. The last is an own
 * banner that is given looper time on screen before its tap and close are checked.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvavik.fusionsdk.ads.banner.BannerAd;
import com.pelvavik.fusionsdk.ads.banner.BannerAdListener;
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
public class BannerTest {
    private StubServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private BannerAd loaded;

    private class AppListener implements BannerAdListener {
        @Override
        public void onBannerAdLoad(BannerAd ad) {
            loaded = ad;
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked(View view) {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("close");
        }

        @Override
        public void onError(int type, int code, String message) {
            events.add("error " + code);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        FusionSdkState.appContext = RuntimeEnvironment.getApplication();
        // Initialised with the context set on the line above, so that assignment has to come
        // first.
        OwnAdRequestPool.init(FusionSdkState.appContext);
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // mediationEnabled is static and one case sets it to false, so it is put back to null
        // after each case.
        AdSdkUtils.mediationEnabled = null;
        server.stop();
    }

    private BannerAdLoader load(String codeId) throws Exception {
        BannerAdLoader loader = new BannerAdLoader(activity, new AppListener());
        loader.loadAd(new AdCode.Builder().setCodeId(codeId).build());
        // Waits for a delivered banner or any event, so a failed load also returns.
        TestSupport.await(() -> loaded != null || !events.isEmpty());
        return loader;
    }

    /** Adds the banner to the activity and lets it be shown. */
    private View addBanner() {
        LinearLayout root = new LinearLayout(activity);
        // The banner goes into a fresh content root, and the looper is idled so attach and
        // visibility work runs before the caller acts on the view.
        activity.setContentView(root);
        View view = loaded.createView();
        root.addView(view);
        TestSupport.idle();
        return view;
    }

    @Test
    public void biddingLoadsEveryNetworkDeliversTheBestBannerAndReportsShowAndClick() throws Exception {
        BannerAdLoader loader = load("banner-all");
        // All 8 adapters in adMap must report loaded, not only the one delivered.
        assertEquals(8, loader.loader.adMap.size());
        for (int i = 0; i < 8; i++) {
            assertTrue(((AdPriceBase) loader.loader.adMap.valueAt(i)).isLoaded());
        }
        assertTrue(loaded instanceof GdtBannerAd);

        View banner = addBanner();
        // The click goes to the first LinearLayout found inside the banner view.
        TestSupport.find(banner, LinearLayout.class).performClick();
        assertEquals(List.of("show", "click"), events);
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 2);
        assertEquals(List.of(2000, 3000), TestSupport.sentEvents(server));
        assertEquals("gdt-banner-1", server.received(ApiConstants.EVENT_PATH).get(0).getString("posId"));
    }

    @Test
    public void failingFirstGroupFallsThroughToTheGroMoreBannerWhoseCloseReachesTheApp() throws Exception {
        AdSdkUtils.mediationEnabled = false;
        load("banner-fallthrough");
        // With mediation off, the fallthrough ends in an MsdkBannerAd.
        assertTrue(loaded instanceof MsdkBannerAd);

        // The banner's Button closes it; the app hears show and then close, with no click in
        // between.
        TestSupport.find(addBanner(), Button.class).performClick();
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void ownBannerShowsWhenVisibleAndPassesATapAndItsCloseOn() throws Exception {
        load("banner-own");
        assertTrue(loaded instanceof OwnBannerAd);

        View banner = addBanner();
        // Two seconds of looper time pass, so the delayed visibility checks find the banner on
        // screen and report the show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View image = TestSupport.find(banner, ImageView.class);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, dispatched to the image, form the tap
        // that must reach the app as a click.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        TestSupport.idle();
        TestSupport.find(banner, Button.class).performClick();
        TestSupport.idle();
        assertEquals(List.of("show", "click", "close"), events);
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 2);
        // As in the bidding case, exactly two reports with these codes, in this order.
        assertEquals(List.of(2000, 3000), TestSupport.sentEvents(server));
    }
}
