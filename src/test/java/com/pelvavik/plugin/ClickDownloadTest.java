/*
 * Robolectric tests that drive AdClickHandler against a StubServer and check what a click on an
 * own ad leads to: a deep link opened after one confirmation, a landing page in ADActivity when
 * the deep link cannot open, and an app-info dialog followed by a download, a notification and the
 * installer. They also cover pausing and resuming a download with a Range request, and third-party
 * app ads whose confirm or cancel is passed back to the loaded NativeAd. Each test builds its ads
 * with tracking URLs on the stub server and then waits on the server's recorded hits. The
 * singleton DownloadController and AppLaunchTracker are cleared in setUp, because their state
 * lives in static holders.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.activity.ADActivity;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClickDownloadTest {
    private StubServer server;
    private Application app;
    private Activity activity;
    private View adView;
    /**
     * Written by download and ad callbacks and read by polling awaits, so a thread-safe list is
     * used; onFirstProgress also relies on it being empty at the start of each test.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Static SDK state, the launch record and the controller's tasks, notifications and
        // receiver are cleared so that each test starts from an empty controller.
        TestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
        FusionSdkState.appContext = app;
        AppLaunchTracker.launched.clear();
        DownloadController controller = DownloadController.holder.controller;
        controller.tasks.clear();
        controller.notifications.clear();
        controller.receiver = null;
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new View(activity);
        activity.setContentView(adView);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an own ad for package com.demo.game with one stub-server tracking URL per event name.
     * The __DP_RESULT__ and __DP_REASON__ placeholders show whether the tracker filled them in:
     * deeplink_result comes back as r=1&why=2, while mini_program_fail keeps the placeholders
     * unchanged.
     */
    private OwnAdData ad(int clickAction, String... trackedEvents) {
        OwnAdData ad = new OwnAdData();
        ad.clickAction = clickAction;
        ad.packageName = "com.demo.game";
        for (String event : trackedEvents) {
            TrackUrls urls = new TrackUrls();
            urls.urls.add(server.url() + "/track?e=" + event + "&r=__DP_RESULT__&why=__DP_REASON__");
            ad.trackUrls.put(event, urls);
        }
        return ad;
    }

    /**
     * The event tracker is what turns handler events into hits on the ad's tracking URLs, so
     * without it the tests would see no hits.
     */
    private AdClickHandler handler(OwnAdData ad) {
        AdClickHandler handler = new AdClickHandler(ad);
        handler.setEventListener(new OwnAdEventTracker(ad, null));
        return handler;
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(PluginUtils.getIdResId(id))).getText().toString();
    }

    /**
     * Idles the main looper after the click so that work the click posted has run before the
     * caller asserts.
     */
    private static void press(Dialog dialog, String id) {
        dialog.findViewById(PluginUtils.getIdResId(id)).performClick();
        TestSupport.idle();
    }

    @Test
    public void deepLinkAdAsksOnceThenOpensTheDeepLinkAndTracksIt() throws Exception {
        // Registers the target app with a VIEW filter for the demogame scheme, so that the deep
        // link resolves to an installed activity.
        ComponentName game = new ComponentName("com.demo.game", "com.demo.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("demogame");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, filter);
        OwnAdData ad = ad(1, "deeplink_invoke", "click");
        ad.deepLinkUrl = "demogame://level/7";
        ad.style.allowDeepLink = 1;
        ad.style.mode = 1;
        AdClickHandler handler = handler(ad);

        // With allowDeepLink and mode both set to 1, the first click asks for confirmation in an
        // AlertDialog instead of opening the link straight away.
        handler.handleAdClick(adView, new AdSlotConfig());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("demogame://level/7"), opened.getData());
        assertEquals("com.demo.game", opened.getPackage());

        // The app was opened once: the next click opens it without asking.
        handler.handleAdClick(adView, new AdSlotConfig());
        // No new dialog appeared: the latest dialog is still the one from the first click.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(Uri.parse("demogame://level/7"), shadowOf(app).getNextStartedActivity().getData());
        // Only two events are tracked, so four hits from two clicks means one deeplink_invoke and
        // one click hit for each.
        TestSupport.await(() -> TestSupport.tracked(server).size() == 4);
        assertEquals(2, TestSupport.tracked(server).stream().filter(q -> q.startsWith("e=deeplink_invoke")).count());
    }

    @Test
    public void unopenableDeepLinkIsTrackedAndTheLandingPageOpensInADActivity() throws Exception {
        OwnAdData ad = ad(1, "deeplink_invoke", "deeplink_fail", "deeplink_result", "mini_program_fail");
        // No activity handles this scheme, and the mini program fails as well, so the handler
        // falls back to the landing URL.
        ad.deepLinkUrl = "nothing://here";
        ad.miniProgramUserName = "gh_demo";
        ad.landingUrl = server.url() + "/pages/demo-game";

        handler(ad).handleAdClick(adView, new AdSlotConfig());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ad.landingUrl, opened.getStringExtra(ExtKeys.landingUrlKey));
        // Four event names but five hits: at least one of the events is reported more than once.
        TestSupport.await(() -> TestSupport.tracked(server).size() == 5);
        assertTrue(TestSupport.tracked(server).contains("e=deeplink_result&r=1&why=2"));
        assertTrue(TestSupport.tracked(server).contains("e=deeplink_fail&r=1&why=2"));
        assertTrue(TestSupport.tracked(server).contains("e=mini_program_fail&r=__DP_RESULT__&why=__DP_REASON__"));
    }

    /**
     * Builds a download ad (clickAction 2, downloads allowed, mode 1), so a click shows the
     * app-info dialog filled from appName, appVersion and developerName. No tracking events are
     * registered here.
     */
    private OwnAdData downloadAd(String packageName) {
        OwnAdData ad = ad(2);
        ad.packageName = packageName;
        ad.downloadUrl = server.url() + "/files/app.apk";
        ad.style.allowDownload = 1;
        ad.style.mode = 1;
        ad.appName = "Demo Game";
        ad.appVersion = "2.3.1";
        ad.developerName = "Demo Studio";
        ad.appIconUrl = server.url() + "/files/image.png";
        return ad;
    }

    /** The installer's intent, once the download has completed. */
    private Intent awaitInstaller() throws InterruptedException {
        // A one-slot array, because the lambda can only assign through an effectively final
        // reference. Each call takes the next started activity, so two calls return two separate
        // installers.
        Intent[] installer = new Intent[1];
        TestSupport.await(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals("com.pelvavik.plugin.AdxFileProvider", installer[0].getData().getAuthority());
        return installer[0];
    }

    /** Hears the app's download: runs the action on its first progress, records its failure (a pause) and completion. */
    private void onFirstProgress(String packageName, Runnable action) {
        // Registered under the app's download key before the download starts. The put replaces any
        // callback list already stored for that key.
        List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
        callbacks.add(new DownloadCallback() {
            public void onProgress(int progress) {
                // The events check makes the action run only once per test, on the very first
                // progress report from any download using this callback.
                if (events.isEmpty()) {
                    events.add("progress");
                    action.run();
                }
            }

            public void onFailed(DownloadJob config) {
                events.add("paused");
            }

            public void onCompleted(DownloadJob config) {
                events.add("completed");
            }

            public void onDownloadUpdate(DownloadJob config, long totalBytes, int percent) {
            }

            public void onReset() {
            }
        });
        DownloadController.holder.controller.callbackRegistry.callbacks.put(AdSdkUtils.buildDownloadKey(packageName), callbacks);
    }

    /** The ad's tracking URL of the event, naming the ad. */
    private void track(OwnAdData ad, String event, String name) {
        // Replaces the event's URL list with a single URL carrying the ad's name, so the server's
        // hits show which ad reported the event.
        TrackUrls urls = new TrackUrls();
        urls.urls.add(server.url() + "/track?e=" + event + "&ad=" + name);
        ad.trackUrls.put(event, urls);
    }

    @Test
    public void downloadAdShowsTheAppInfoThenDownloadsWithANotificationAndInstalls() throws Exception {
        OwnAdData first = downloadAd("com.demo.game");
        OwnAdData second = downloadAd("com.demo.other");
        // A distinct query string gives the second app its own download request on the stub
        // server.
        second.downloadUrl += "?app=other";
        track(first, "download_end", "first");
        track(second, "download_end", "second");
        // A second app's click while the first app downloads leaves the running download its own tracker.
        onFirstProgress("com.demo.game", () -> handler(second).launchOrDownload());
        handler(first).handleAdClick(adView, new AdSlotConfig());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Demo Game", text(dialog, "tv_app_name"));
        assertEquals("版本号：2.3.1", text(dialog, "tv_app_version"));
        assertEquals("开发者：Demo Studio", text(dialog, "tv_app_developer"));
        press(dialog, "ll_download");

        // The two downloads may finish in either order, so the files are sorted by name before
        // they are compared.
        File[] apks = {new File(awaitInstaller().getData().getPath()), new File(awaitInstaller().getData().getPath())};
        Arrays.sort(apks);
        // Each downloaded file is named after its ad's package name followed by .apk.
        assertEquals("com.demo.game.apk com.demo.other.apk", apks[0].getName() + " " + apks[1].getName());
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/app.apk").toPath()), Files.readAllBytes(apks[0].toPath()));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Inflates the first notification's custom content view so that its title and status text
        // can be read.
        View shown = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(app, null);
        assertEquals("Demo Game", ((TextView) shown.findViewById(PluginUtils.getIdResId("tv_title"))).getText().toString());
        assertEquals("立即安装", ((TextView) shown.findViewById(PluginUtils.getIdResId("tv_status"))).getText().toString());
        // Both download_end hits must arrive, and the first ad's hit proves the second click did
        // not take over the running download's tracker.
        TestSupport.await(() -> TestSupport.tracked(server).stream().filter(q -> q.startsWith("e=download_end")).count() == 2);
        assertTrue(TestSupport.tracked(server).contains("e=download_end&ad=first"));
    }

    @Test
    public void pausedDownloadResumesFromWhereItStopped() throws Exception {
        AdClickHandler handler = handler(downloadAd("com.demo.pause"));
        DownloadController controller = DownloadController.holder.controller;
        // As the ad's pause button would, on the first progress.
        onFirstProgress("com.demo.pause", () -> controller.pauseDownload(handler.downloadInfo));

        handler.launchOrDownload();
        // The pause reaches the callback as onFailed, which the listener records as paused.
        TestSupport.await(() -> events.contains("paused"));
        DownloadJob task = controller.getTask(handler.downloadInfo);
        // The number of bytes kept on disk at the pause; the resumed request must start from this
        // offset.
        long kept = task.getFile().length();
        assertEquals(DownloadStatus.IDLE, AdSdkUtils.getDownloadStatus(task));
        // A paused download must not launch the installer.
        assertNull(shadowOf(app).getNextStartedActivity());

        handler.resumeDownload();
        Intent installer = awaitInstaller();
        assertEquals(List.of("progress", "paused", "completed"), events);
        assertEquals(task.getFile().getPath(), installer.getData().getPath());
        List<JSONObject> requests = server.received("/files/app.apk");
        // The first request has no Range header (recorded as an empty string). The second asks for
        // bytes from the kept length onward, for example bytes=1024- if 1024 bytes were kept.
        assertEquals("", requests.get(0).getString("range"));
        assertEquals("bytes=" + kept + "-", requests.get(1).getString("range"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/app.apk").toPath()), Files.readAllBytes(task.getFile().toPath()));
    }

    /** The app binds a loaded GDT app ad to a container of its page and taps it: the plug-in's confirm dialog, once fetched. */
    private Dialog tapGdtAppAd(ViewGroup page, NativeAd ad) throws Exception {
        // The previous dialog is remembered so the wait below can tell when a new AppInfoDialog
        // has appeared, since the app info is fetched before the dialog shows.
        Dialog before = ShadowDialog.getLatestDialog();
        FrameLayout container = new FrameLayout(activity);
        page.addView(container);
        ad.registerViewForInteraction(container, new ArrayList<>(List.of(container)), null, null);
        ad.setDownloadDialogCallBack(() -> events.add("dialog closed"));
        container.performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AppInfoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Demo Game", text(dialog, "tv_app_name"));
        assertEquals("版本号：2.3.1", text(dialog, "tv_app_version"));
        assertEquals("开发者：Demo Studio", text(dialog, "tv_app_developer"));
        return dialog;
    }

    @Test
    public void gdtAppAdTappedShowsTheFetchedAppInfoAndItsConfirmOrDismissReachesGdt() throws Exception {
        List<NativeAd> loaded = new CopyOnWriteArrayList<>();
        new NativeAdCallbackAdapter(activity, 6, new NativeAdListener() {
            public void onNativeAdLoad(List<NativeAd> ads) {
                loaded.addAll(ads);
            }

            public void onAdShow(NativeAd ad) {
            }

            public void onAdClicked(NativeAd ad) {
                events.add("click");
            }

            public void onError(int type, int code, String message) {
                events.add("error " + code);
            }
        }).loadAd(new AdCode.Builder().setCodeId("native-gdt-app").setAdCount(2).build());
        TestSupport.await(() -> loaded.size() == 2);
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // These tests expect interaction type 2 for an app (download) ad.
        assertEquals(2, loaded.get(0).getInteractionType());

        press(tapGdtAppAd(page, loaded.get(0)), "ll_download");
        // GDT's confirm callback starts its download.
        assertEquals(4, loaded.get(0).getDownloadStatus());
        tapGdtAppAd(page, loaded.get(1)).cancel();
        TestSupport.idle();
        // A cancelled dialog leaves the download status at 0, and each tap records a click
        // followed by dialog closed.
        assertEquals(0, loaded.get(1).getDownloadStatus());
        assertEquals(List.of("click", "dialog closed", "click", "dialog closed"), events);
    }
}
