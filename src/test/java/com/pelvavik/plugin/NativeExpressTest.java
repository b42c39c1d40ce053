/*
 * Robolectric tests for express ads loaded through NativeExpressAdLoader from a StubServer, once
 * from a waterfall slot and once from a bidding slot. AppListener logs each callback with the ad's
 * index in the loaded list, so render, show, click, close and failure events can be matched to an
 * ad. That only works if loaded is set before any such callback. load builds a new loader per
 * call, waits for the list or an error, and returns the loader so a test can reach its adapters.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.StubServer;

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
public class NativeExpressTest {
    private StubServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private List<NativeExpressAd> loaded;

    /** The app's listener: records what it hears, by the ad's place in the loaded list. */
    private class AppListener implements NativeExpressAdListener {
        @Override
        public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
            loaded = ads;
        }

        @Override
        public void onRenderSuccess(NativeExpressAd ad) {
            // indexOf works against the loaded list, so a callback for an ad outside it would log
            // -1.
            events.add("rendered " + loaded.indexOf(ad));
        }

        @Override
        public void onRenderFail(NativeExpressAd ad) {
            events.add("render failed " + loaded.indexOf(ad));
        }

        @Override
        public void onAdShow(NativeExpressAd ad) {
            events.add("show " + loaded.indexOf(ad));
        }

        @Override
        public void onAdClicked(NativeExpressAd ad) {
            events.add("click " + loaded.indexOf(ad));
        }

        @Override
        public void onAdClosed(NativeExpressAd ad) {
            events.add("close " + loaded.indexOf(ad));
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
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NativeExpressAdLoader load(String codeId, int count) throws Exception {
        NativeExpressAdLoader loader = new NativeExpressAdLoader(activity, new AppListener());
        loader.loadAd(new AdCode.Builder().setCodeId(codeId).setAdCount(count).build());
        TestSupport.await(() -> loaded != null || !events.isEmpty());
        return loader;
    }

    @Test
    public void loadedAdsRenderShowAndPassClicksDislikesAndRenderFailuresOn() throws Exception {
        load("express-waterfall", 2);
        assertEquals(2, loaded.size());
        // The waterfall slot yields one ad from each of two adapters, in this order.
        assertTrue(loaded.get(0) instanceof TtNativeExpressAdapter.ExpressAdItem && loaded.get(1) instanceof GdtNativeExpressAdapter.ExpressAdItem);
        LinearLayout feed = new LinearLayout(activity);
        activity.setContentView(feed);
        View first = loaded.get(0).getNativeExpressView();
        feed.addView(first);
        feed.addView(loaded.get(1).getNativeExpressView());
        // Both renders run after both views are attached to the feed. Both succeed, and each ad is
        // then shown.
        loaded.get(0).render();
        loaded.get(1).render();
        TestSupport.idle();
        // Each network's ad sends its own first show; CSJ's repeated show sends nothing.
        ((TtNativeExpressAdapter.ExpressAdItem) loaded.get(0)).onAdShow(first, 1);
        // There are two server events, one per ad. The extra onAdShow adds a third "show 0" for
        // the listener but no server event.
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 2);
        assertEquals(List.of("2000 gdt-express-2", "2000 tt-express-2"), TestSupport.sentEventSlots(server));

        ((ViewGroup) first).getChildAt(0).performClick();
        // The Button found inside the first view closes the ad and detaches its view, as the null
        // parent below shows.
        TestSupport.find(first, Button.class).performClick();
        loaded.get(1).destroy();
        // A render after destroy fails and is reported as "render failed 1".
        loaded.get(1).render();
        TestSupport.idle();
        assertEquals(List.of("rendered 0", "rendered 1", "show 0", "show 1", "show 0", "click 0", "close 0", "render failed 1"), events);
        assertNull(first.getParent());
        // Only the click adds a server event; the close and the failed render send none.
        TestSupport.await(() -> TestSupport.sentEvents(server).size() == 3);
        assertEquals(List.of("2000 gdt-express-2", "2000 tt-express-2", "3000 tt-express-2"), TestSupport.sentEventSlots(server));
    }

    @Test
    public void biddingCapsTheResultsRanksThemByPriceAndNotifiesWinnersAndLosers() throws Exception {
        NativeExpressAdLoader loader = load("express-bidding", 2);
        // The results are capped at the requested two and ranked by price, 500 before 400. The
        // BaiduNativeExpressAdapter result is left out.
        assertEquals(2, loaded.size());
        GdtNativeExpressAdapter.ExpressAdItem gdt = (GdtNativeExpressAdapter.ExpressAdItem) loaded.get(0);
        KsNativeExpressAdapter.ExpressAdItem ks = (KsNativeExpressAdapter.ExpressAdItem) loaded.get(1);
        assertEquals(500, gdt.getEcpm());
        assertEquals(400, ks.getEcpm());
        // Each winner pays the price of the result ranked after it.
        assertEquals(400, gdt.view.winInfo.get("expectCostPrice"));
        assertEquals(400, ks.feedAd.bidEcpm);
        // The losing result is reached through the loader's adMap at index 0. Its response carries
        // a failure reason containing 202.
        ExpressResponse baidu = ((BaiduNativeExpressAdapter.ExpressAdItem) ((BaiduNativeExpressAdapter) loader.loader.adMap.get(0)).adResults.get(0)).response;
        assertTrue(baidu.biddingFailReason.contains("202"));
    }
}
