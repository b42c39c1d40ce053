/*
 * Robolectric tests for OwnNativeAdapter loading from a StubServer. They cover install-state
 * filtering, a show once the view is visible, touch clicks with their coordinates, download
 * progress callbacks and shake-to-click. setUp resets the shared ShakeManager singleton and the
 * request pool, and adds an accelerometer so shakes can be simulated. It registers the lifecycle
 * callbacks before building the activity, so that activity counts as tracked. The listener gathers
 * loaded ads and logs events by title into copy-on-write lists, which the tests poll through
 * TestSupport.await.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.activity.ADActivity;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest {
    private StubServer server;
    private Application app;
    private Activity activity;
    private FrameLayout wrapper;
    private FrameLayout container;
    private Sensor accelerometer;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<NativeAd> ads = new CopyOnWriteArrayList<>();

    private final NativeAdapterListener listener = new NativeAdapterListener() {
        public void onNativeAdLoaded(NativeAdapterBase adapter, List<NativeAd> loaded) {
            ads.addAll(loaded);
            events.add("load");
        }

        public void onError(int type, int code, String message) {
            events.add("error " + code);
        }

        public void onAdClicked(NativeAd ad) {
            events.add("click " + ad.getTitle());
        }

        public void onAdShow(NativeAd ad) {
            events.add("show " + ad.getTitle());
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
        FusionSdkState.appContext = app;
        OwnAdRequestPool.init(app);
        // The shake singleton outlives a test. Resetting its registration, style, listeners and
        // per-activity visible views keeps one test's bound ads from answering another test's
        // shake.
        ShakeManager shake = ShakeManager.ShakeManagerHolder.instance;
        shake.registered = false;
        shake.currentStyle = null;
        shake.listeners.clear();
        shake.visibleViewsByActivity.clear();
        // Adding the accelerometer to the shadow sensor manager lets the events sent in shake
        // reach whatever listener registered for it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper = new FrameLayout(activity);
        container = new FrameLayout(activity);
        // The container has a fixed 300 by 200 size inside the wrapper, so hiding the wrapper
        // hides the container too.
        wrapper.addView(container, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(wrapper);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String slotId) throws InterruptedException {
        AdSlotConfig slot = new AdSlotConfig();
        slot.posId = slotId;
        slot.adType = 6;
        // Asks for up to four ads; the feed slot answers three.
        slot.requestCount = 4;
        // As NativeAdFactory creates the own (platform 1) adapter.
        new OwnNativeAdapter(app, slot, new LastTouchTracker(), listener).loadAd();
        // Waits for the first event, which is either "load" or an error.
        TestSupport.await(() -> !events.isEmpty());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (NativeAd ad : ads) {
            titles.add(ad.getTitle());
        }
        return titles;
    }

    /** Loads the feed slot and binds its image ad ("Demo Shop") to the container. */
    private NativeAd bindImageAd() throws InterruptedException {
        load("adx-feed");
        // Index 1 is the image ad in the first load's order: game, shop, trailer.
        NativeAd ad = ads.get(1);
        ad.registerViewForInteraction(container, List.of(container), null, null);
        TestSupport.idle();
        return ad;
    }

    private void shake() throws InterruptedException {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Two readings, every axis at 0 and then at 30, with 60 ms of real time between them. Both
        // carry timestamp 1, and this pair is what the tests count as one shake.
        for (float value : new float[]{0, 30}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{value, value, value}).setTimestamp(1).build());
            Thread.sleep(60);
        }
        TestSupport.idle();
    }

    @Test
    public void requestAdAnswersTheSlotsAdsFilteredByInstallStateOrTheServersError() throws Exception {
        load("adx-feed");
        // com.demo.game is not installed: its deep-link ad is dropped, its download ad kept.
        assertEquals(List.of("Demo Game", "Demo Shop", "Demo Trailer"), titles());
        // The download ad and the image ad carry different button texts.
        assertEquals("立即下载", ads.get(0).getButtonText());
        assertEquals("了解详情", ads.get(1).getButtonText());
        // The video URL is built on the stub server's base URL.
        assertEquals(server.url() + "/files/video.mp4", ads.get(2).getVideoUrl());
        // The dropped deep-link ad is reported to the server as not installed.
        TestSupport.await(() -> TestSupport.tracked(server).contains("e=app_not_installed&ad=deeplink"));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.demo.game";
        // Once the package is installed, the answer changes: the deep-link ad "Demo Game level 7"
        // appears last, and the download ad for the same app is dropped and reported as installed.
        shadowOf(app.getPackageManager()).installPackage(game);
        // Both lists are cleared so the second load's titles are compared on their own.
        events.clear();
        ads.clear();
        load("adx-feed");
        assertEquals(List.of("Demo Shop", "Demo Trailer", "Demo Game level 7"), titles());
        TestSupport.await(() -> TestSupport.tracked(server).contains("e=app_installed&ad=download"));

        events.clear();
        load("no-such-slot");
        // An unknown slot reaches onError with the server's code and loads nothing.
        assertEquals(List.of("error 40004"), events);
    }

    @Test
    public void aBoundAdShowsOnceWhenVisibleAndATapClicksWithItsPoint() throws Exception {
        container.setVisibility(View.INVISIBLE);
        bindImageAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With the container invisible, two seconds of looper time produce no show.
        assertEquals(List.of("load"), events);

        container.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("load", "show Demo Shop"), events);

        long now = SystemClock.uptimeMillis();
        // The down at (12, 34) and the up at (15, 36) are sent as x/y and ux/uy on the click
        // query, which the await below checks.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 15, 36, 0));
        TestSupport.idle();
        assertEquals(List.of("load", "show Demo Shop", "click Demo Shop"), events);
        assertEquals(ADActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TestSupport.await(() -> TestSupport.tracked(server).contains("e=click&ad=image&x=12&y=34&ux=15&uy=36")
                && TestSupport.tracked(server).stream().anyMatch(q -> q.startsWith("e=show")));
        // Even after all that looper time, exactly one show was tracked.
        assertEquals(1, TestSupport.tracked(server).stream().filter(q -> q.startsWith("e=show")).count());
    }

    @Test
    public void aBoundDownloadAdHearsItsAppsDownloadUntilUnbound() throws Exception {
        load("adx-feed");
        NativeAd ad = ads.get(0);
        ad.registerViewForInteraction(container, List.of(container), null, null);
        // Download callbacks are registered under a key built from the package name. Feeding
        // progress 40 to each of them moves the ad's download status to 4.
        String key = AdSdkUtils.buildDownloadKey("com.demo.game");
        for (DownloadCallback callback : DownloadController.holder.controller.callbackRegistry.callbacks.get(key)) {
            callback.onProgress(40);
        }
        assertEquals(4, ad.getDownloadStatus());

        ((OwnNativeAdLoader.NativeAdItem) ((OwnNativeAdapter.NativeAdWrapper) ad).adData).unbindView(container);
        // Unbinding the container removes that key's callbacks entirely rather than leaving an
        // empty list.
        assertFalse(DownloadController.holder.controller.callbackRegistry.callbacks.containsKey(key));
    }

    @Test
    public void aShakeClicksTheVisibleShakeStyleAdButNotAHiddenOne() throws Exception {
        bindImageAd();
        // The bound, visible image ad is clicked by one shake.
        shake();
        assertTrue(events.contains("click Demo Shop"));

        wrapper.setVisibility(View.GONE);
        TestSupport.idle();
        events.clear();
        // lastShakeTime is set back to 0, so the first shake's time cannot be why nothing is
        // clicked; only the hidden wrapper is left as the cause.
        ShakeManager.ShakeManagerHolder.instance.lastShakeTime = 0;
        shake();
        assertEquals(List.of(), events);
    }
}
