/*
 * Drives the example app end to end in a Robolectric test: the SDK is pointed at a StubServer,
 * initialised, and then asked for each ad form in turn. Every load hands a listener to a loader,
 * and waitFor polls that listener's fields (the loaded ad, a failed flag, show counters) while
 * idling the main looper, so SDK callbacks posted there actually run. User actions are simulated
 * by finding views in the hierarchy (find, tap, press, touch) and clicking them, and play advances
 * the looper clock so timers and videos progress without real waiting. ApiConstants.BASE_URL and
 * FusionSdkState.customController are static state that must be set before initFusionSdk, and the
 * parts run in a fixed order because nativeAds clears the log and the queue of started activities.
 * Screenshots render a view at 1080x1920 into PNG files under target/example.
 */
package com.pelvavik.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.IFusionAdSDKListener;
import com.pelvavik.fusionsdk.activity.RewardVideoAdActivity;
import com.pelvavik.fusionsdk.ads.banner.BannerAd;
import com.pelvavik.fusionsdk.ads.banner.BannerAdListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.pelvavik.fusionsdk.ads.splash.SplashAd;
import com.pelvavik.fusionsdk.ads.splash.SplashAdListener;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAd;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.pelvavik.fusionsdk.controller.CustomController;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.fusionsdk.model.VideoOption;
import com.pelvavik.plugin.AdSdkHelper;
import com.pelvavik.plugin.ApiConstants;
import com.pelvavik.plugin.BannerAdLoader;
import com.pelvavik.plugin.FullScreenVideoAdLoader;
import com.pelvavik.plugin.FusionSdkState;
import com.pelvavik.plugin.InterstitialAdLoader;
import com.pelvavik.plugin.NativeAdCallbackAdapter;
import com.pelvavik.plugin.NativeExpressAdLoader;
import com.pelvavik.plugin.NativeExpressVideoLoader;
import com.pelvavik.plugin.PluginUtils;
import com.pelvavik.plugin.PricedAd;
import com.pelvavik.plugin.RewardVideoProvider2;
import com.pelvavik.plugin.SplashAdLoader;
import com.pelvavik.server.StubServer;
import com.tencent.klevin.ads.ad.RewardAd;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the shell's part: starts the server stand-in, points the SDK at it, builds the app's
 * activity, hands over a CustomController, initialises the SDK, loads and shows an interstitial
 * and a full-screen video (pressing the stand-in ads' buttons as a user would), loads native
 * express ads and adds and renders them in the activity, loads draw video ads, adds, renders and
 * plays them, loads a banner from a slot bidding every banner network, adds it at the top and taps
 * it, and saves a screenshot; then loads and shows a splash (target/example/splash.png), loads and
 * shows a reward video (the own ad in the shell's player activity, target/example/reward.png), and
 * last loads native (self-render) ads of every network and own ones, binds each, taps the own
 * download ad (its app downloads and the installer starts), the own landing-page ad and a GDT ad
 * (target/example/native.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {
    /**
     * Each step waits on listener fields rather than callbacks; when a load fails or times out,
     * that step's show and click actions are skipped and the run goes on to the next part.
     */
    @Test
    public void run() throws Exception {
        // Started first because the SDK's base URL is taken from it on the next line.
        StubServer server = StubServer.start();
        // Must be set before initFusionSdk, since the waits below expect requests on the config
        // paths of this server.
        ApiConstants.BASE_URL = server.url();
        final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Installed before init; only isCanUsePhoneState is overridden (to return false), and
        // every other method keeps CustomController's own behaviour.
        FusionSdkState.customController = new CustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
        };

        // The init callbacks only print; the run does not wait on them but on the server's
        // recorded requests and FusionSdkState.sharedHelper below.
        AdSdkHelper.initFusionSdk(RuntimeEnvironment.getApplication(), "example-app", "example-user", new IFusionAdSDKListener() {
            @Override
            public void onSdkInitSuccess() {
                activity.print("onSdkInitSuccess");
            }

            @Override
            public void onSdkInitFail() {
                activity.print("onSdkInitFail");
            }
        });
        // Holds until the server has received at least one request on each config path and
        // sharedHelper is set, or until waitFor's 10-second deadline passes.
        waitFor(() -> server.received(ApiConstants.CONFIG_PATH).size() > 0
                && server.received(ApiConstants.PLUGIN_CONFIG_PATH).size() > 0
                && FusionSdkState.sharedHelper != null);
        activity.print("global config applied: " + FusionSdkState.sharedHelper);

        // One listener serves both the interstitial and the full-screen video, so its failed flag
        // is shared: once an interstitial error sets it, the wait at the full-screen load is
        // already satisfied and ends at once.
        AppListener listener = new AppListener(activity);
        new InterstitialAdLoader(activity, listener).loadAd(new AdCode.Builder().setCodeId("interstitial-all").build());
        waitFor(() -> listener.interstitial != null || listener.failed);
        if (listener.interstitial != null) {
            // The shown ad lives in a dialog; press(String) searches the latest dialog's window
            // for a Button with the given text and clicks it, doing nothing when none matches.
            listener.interstitial.showAd(activity);
            // Click goes first so the click callback fires while the ad is still open; Close then
            // dismisses it.
            press("Click");
            press("Close");
        }
        new FullScreenVideoAdLoader(activity, listener).loadAd(new AdCode.Builder().setCodeId("fullscreen-all").build());
        waitFor(() -> listener.fullScreenVideo != null || listener.failed);
        if (listener.fullScreenVideo != null) {
            // As with the interstitial, the button is looked up in whatever dialog was shown most
            // recently.
            listener.fullScreenVideo.showAd(activity);
            press("Skip");
        }
        ExpressListener express = new ExpressListener(activity);
        // Asks for 8 ads; the loop below handles however many the listener actually received.
        new NativeExpressAdLoader(activity, express).loadAd(new AdCode.Builder().setCodeId("express-all").setAdCount(8).build());
        waitFor(() -> express.ads != null || express.failed);
        if (express.ads != null) {
            // The ads go at the top of the activity's log, under its title.
            ViewGroup log = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Inserting at 1 + i keeps the activity's title TextView at index 0 and leaves the ads
            // in the order they were loaded.
            for (int i = 0; i < express.ads.size(); i++) {
                log.addView(express.ads.get(i).getNativeExpressView(), 1 + i);
                // Each ad is rendered only after its view is attached to the log.
                express.ads.get(i).render();
            }
            // The counter goes up on every onAdShow, so this holds once the number of show
            // callbacks equals the number of ads, e.g. 8 shows for 8 ads.
            waitFor(() -> express.shown == express.ads.size());
            // The user taps the first ad and closes (dislikes) the last one.
            ((ViewGroup) express.ads.get(0).getNativeExpressView()).getChildAt(0).performClick();
            // find searches only the last ad's view, so a Close button belonging to another ad is
            // not pressed.
            find(express.ads.get(express.ads.size() - 1).getNativeExpressView(), "Close").performClick();
            // Runs the handlers the two clicks posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits for at least three requests on the event path from the express ads before taking
        // the baseline count.
        waitFor(() -> server.received(ApiConstants.EVENT_PATH).size() >= 3);
        // Baseline for the draw video check below, which waits for three more events than this
        // count; the local is effectively final so the lambda can read it.
        int events = server.received(ApiConstants.EVENT_PATH).size();
        // Draw video ads from a slot whose CSJ entry fills.
        DrawListener draw = new DrawListener(activity);
        new NativeExpressVideoLoader(activity, draw).loadAd(new AdCode.Builder().setCodeId("draw-all").build());
        waitFor(() -> draw.ads != null || draw.failed);
        if (draw.ads != null) {
            // Each ad's view gets width 0 with weight 1, so the row's width is split evenly among
            // the ads, and each view is 260 pixels tall.
            LinearLayout row = new LinearLayout(activity);
            for (NativeExpressVideoAd ad : draw.ads) {
                row.addView(ad.getNativeExpressView(), new LinearLayout.LayoutParams(0, 260, 1f));
            }
            // show appends the row after everything already in the log.
            activity.show(row);
            for (NativeExpressVideoAd ad : draw.ads) {
                // Rendering comes after the row is attached, as with the express ads.
                ad.render();
            }
            // All presses below target buttons inside the first ad's view only.
            View first = draw.ads.get(0).getNativeExpressView();
            // Moves the main looper's clock ahead 2000 ms so playback progresses before the pause.
            play(2000);
            // Pause, Resume and Click are pressed in this order, each with the looper idled before
            // and after, so every callback runs before the next press.
            press(first, "Pause");
            press(first, "Resume");
            press(first, "Click");
            // A further 5000 ms, bringing the first ad to 7000 ms of looper time since rendering.
            play(5000);
        }
        // Three draw video events (two shows, one click) on top of the earlier ones.
        waitFor(() -> server.received(ApiConstants.EVENT_PATH).size() >= events + 3);

        // The banner is inserted at index 1, so it ends up above the express ads in the log.
        loadBanner(activity);

        // Renders the whole decor view at 1080x1920, independent of the Robolectric screen size.
        screenshot(activity.getWindow().getDecorView(), new File("target/example/screenshot.png"));
        // Order matters: splash and reward run on the activity as it stands, while nativeAds
        // clears the log and consumes the started-activity queue, so it comes last.
        splash(activity);
        rewardVideo(activity);
        nativeAds(activity);
        // Stopped only after every part has run, since each of them talks to the server.
        server.stop();
    }

    /**
     * Splash ads: loads a slot whose bidding group holds every network (the own splash bids highest),
     * shows the winner over the whole screen, saves it to target/example/splash.png, taps it and
     * lets it count down.
     */
    static void splash(ExampleActivity activity) throws Exception {
        // The printer's ad and failed fields are what the wait below polls.
        SplashPrinter splash = new SplashPrinter(activity);
        new SplashAdLoader(activity, splash).loadAd(new AdCode.Builder().setCodeId("splash-all").build());
        waitFor(() -> splash.ad != null || splash.failed);
        if (splash.ad != null) {
            // Added with -1, -1 (MATCH_PARENT for both sides) to the decor view, so the splash
            // covers the whole window, the activity's content included.
            FrameLayout container = new FrameLayout(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(container, -1, -1);
            // The ad draws itself into the container handed to it.
            splash.ad.showAd(container);
            // 1500 ms of looper time passes before the screenshot, so the splash is drawn and its
            // countdown is under way.
            play(1500);
            screenshot(activity.getWindow().getDecorView(), new File("target/example/splash.png"));
            // tap returns the first view, depth-first, that has a click listener; clicking it
            // stands in for the user's tap on the splash.
            tap(container).performClick();
            // Another 6000 ms so the countdown can run out and the dismiss callback fire; the
            // container is then removed so it does not cover later screenshots.
            play(6000);
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(container);
        }
    }

    /** The view a user's tap on the splash reaches: the first one that takes clicks. */
    static View tap(View view) {
        // A view that takes clicks wins over its children, so the outermost clickable view on the
        // first branch is returned.
        if (view.hasOnClickListeners()) {
            return view;
        }
        // Children are searched in index order, and each child's whole subtree is searched before
        // the next child.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tap(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither this view nor any of its descendants has a click listener.
        return null;
    }

    /** The app's splash listener: prints every callback. */
    static class SplashPrinter implements SplashAdListener {
        /**
         * Used only to print each callback to the log.
         */
        final ExampleActivity activity;
        /**
         * Set by onSplashAdLoad and polled by splash() to decide whether to show.
         */
        SplashAd ad;
        /**
         * Set on any error, so splash() stops waiting early.
         */
        boolean failed;

        SplashPrinter(ExampleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSplashAdLoad(SplashAd ad) {
            // Stored before printing so the wait sees the ad on its next poll.
            this.ad = ad;
            activity.print("onSplashAdLoad " + ad.getClass().getSimpleName());
        }

        @Override
        public void onAdShow() {
            activity.print("splash onAdShow");
        }

        @Override
        public void onAdExposure() {
            activity.print("splash onAdExposure");
        }

        @Override
        public void onADTick(long millisLeft) {
            // The argument is the remaining time in milliseconds, printed as it is.
            activity.print("splash onADTick " + millisLeft);
        }

        @Override
        public void onAdClicked() {
            activity.print("splash onAdClicked");
        }

        @Override
        public void onAdSkip() {
            activity.print("splash onAdSkip");
        }

        @Override
        public void onAdDismiss() {
            activity.print("splash onAdDismiss");
        }

        @Override
        public void onError(int type, int code, String message) {
            // Marks the load as over so the wait in splash() ends instead of running to its
            // deadline.
            failed = true;
            activity.print("splash onError " + type + " " + code + " " + message);
        }
    }

    /**
     * A reward video from a slot whose waterfall bids platforms 1, 2 and 17: shown, watched to the
     * end, closed; the own ad's player screen goes to target/example/reward.png.
     */
    static void rewardVideo(ExampleActivity activity) throws Exception {
        // Its ad, shown and rewarded fields gate the steps below.
        RewardListener reward = new RewardListener(activity);
        // A static field of RewardAd, set to this activity before the load starts.
        RewardAd.hostActivity = activity;
        // Loads the reward-all slot through RewardVideoProvider2.
        new RewardVideoProvider2(activity, reward).loadAd(new AdCode.Builder().setCodeId("reward-all").build());
        waitFor(() -> reward.ad != null || reward.failed);
        // Nothing to show when the load failed or timed out.
        if (reward.ad == null) {
            return;
        }
        // Showing starts another activity; its intent is taken from the activity's shadow on the
        // next line.
        reward.ad.showAd(activity);
        // The own reward wins: the shell starts its RewardVideoAdActivity, which plays the video.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Every media source reports a duration of 8000 ms and a preparation delay of 0, so the
        // 3000 + 6000 ms played below (9000 ms) passes the end of the video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // Builds the player from the intent captured above, and setup() takes it through create,
        // start and resume, so playback can begin.
        ActivityController<RewardVideoAdActivity> player = Robolectric.buildActivity(RewardVideoAdActivity.class, started).setup();
        // Holds until onAdShow has fired for the reward video.
        waitFor(() -> reward.shown);
        play(3000);
        // Captured 3000 ms in, partway through the 8000 ms video.
        screenshot(player.get().getWindow().getDecorView(), new File("target/example/reward.png"));
        // 6000 more ms, 9000 in total, so the video completes and the reward callback can fire.
        play(6000);
        waitFor(() -> reward.rewarded);
        // Presses the button whose text is that single character in the player's window.
        press(player.get().getWindow().getDecorView(), "\u00d7");
        // Ends the player activity through its lifecycle in order: pause, stop, destroy.
        player.pause().stop().destroy();
    }

    /** The app's reward video listener: prints every callback. */
    static class RewardListener implements RewardVideoAdListener {
        final ExampleActivity activity;
        /**
         * Set by onRewardVideoAdLoad; a null here after the wait means the load failed or timed
         * out.
         */
        RewardVideoAd ad;
        boolean failed;
        /**
         * Set by onAdShow; rewardVideo waits on it before playing time forward.
         */
        boolean shown;
        /**
         * Set by onReward; rewardVideo waits on it before pressing the button.
         */
        boolean rewarded;

        RewardListener(ExampleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRewardVideoAdLoad(RewardVideoAd ad) {
            // Stored before printing so the polling wait sees it at once.
            this.ad = ad;
            activity.print("onRewardVideoAdLoad " + ad.getClass().getSimpleName());
        }

        @Override
        public void onRewardVideoCached() {
            activity.print("onRewardVideoCached");
        }

        @Override
        public void onVideoVerify() {
            activity.print("onVideoVerify");
        }

        @Override
        public void onAdShow() {
            shown = true;
            activity.print("onAdShow");
        }

        @Override
        public void onAdClicked() {
            activity.print("onAdClicked");
        }

        @Override
        public void onReward(String rewardId) {
            rewarded = true;
            activity.print("onReward " + rewardId);
        }

        @Override
        public void onVideoComplete() {
            activity.print("onVideoComplete");
        }

        @Override
        public void onAdClosed() {
            activity.print("onAdClosed");
        }

        @Override
        public void onError(int type, int code, String message) {
            // Ends the load wait in rewardVideo early.
            failed = true;
            activity.print("onError " + type + " " + code + " " + message);
        }
    }

    /**
     * Native (self-render) ads: loads a slot with an entry per network, binds each ad to a container
     * of its own (logo, title, description, a video ad's view), taps the first one, and saves the
     * page to target/example/native.png.
     */
    static void nativeAds(ExampleActivity activity) throws Exception {
        // The log is the activity's single content view.
        ViewGroup log = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Removes everything after index 0, so only the title stays; when the title is the only
        // child, the count is 0 and nothing is removed.
        log.removeViews(1, log.getChildCount() - 1);
        // Forget the activities the earlier parts started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Its ads list, shown counter and failed flag are what the waits below poll.
        NativeListener listener = new NativeListener(activity);
        // Asks for 20 ads; the second argument is passed through as given.
        new NativeAdCallbackAdapter(activity, 6, listener).loadAd(new AdCode.Builder().setCodeId("native-all").setAdCount(20).build());
        waitFor(() -> listener.ads != null || listener.failed);
        if (listener.ads == null) {
            return;
        }
        // Kept parallel to listener.ads, so containers.get(i) is the view bound to ad i.
        List<ViewGroup> containers = new ArrayList<>();
        for (NativeAd ad : listener.ads) {
            // bind also adds each container to the log, in the order the ads were loaded.
            containers.add(bind(activity, log, ad));
        }
        // Own ads count as shown after a while on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Holds once onAdShow has been called as many times as there are ads.
        waitFor(() -> listener.shown == listener.ads.size());
        for (int i = 0; i < listener.ads.size(); i++) {
            NativeAd ad = listener.ads.get(i);
            // Ad type 1 with interaction type 2 takes the download path, ad type 1 without a video
            // view the landing-page path, and ad type 2 is clicked and ends the loop; any other ad
            // is left untapped.
            if (ad.getAdType() == 1 && ad.getInteractionType() == 2) {
                // The own download ad: a tap shows the app's info; the user confirms the download.
                touch(containers.get(i));
                activity.print("app-info dialog: " + ad.getAppName() + " " + ad.getAppVersion() + ", confirmed");
                // Clicks the view with the resource id PluginUtils resolves for ll_download inside
                // the most recent dialog.
                ShadowDialog.getLatestDialog().findViewById(PluginUtils.getIdResId("ll_download")).performClick();
                // A one-element array, because a lambda can only assign into an effectively final
                // holder, not to a local variable.
                Intent[] installer = new Intent[1];
                // Each poll pops one intent from the started-activity queue, and the wait stops at
                // the first non-null one; that is why the queue was drained earlier, since an
                // older activity would otherwise be taken.
                waitFor(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
                // Prints the last path segment of the started intent's data, or nothing when no
                // activity started within the wait.
                activity.print("installer started for " + (installer[0] == null ? "nothing" : installer[0].getData().getLastPathSegment()));
            } else if (ad.getAdType() == 1 && ad.getVideoView() == null) {
                // The own landing-page ad: a tap opens the landing page.
                touch(containers.get(i));
                // A single poll straight after the touch, with no wait; a missing activity prints
                // nothing.
                Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Prints the started component's short class name.
                activity.print("opened " + (page == null ? "nothing" : page.getComponent().getShortClassName()));
            } else if (ad.getAdType() == 2) {
                // performClick on the container, unlike the touch events used for the other two
                // paths.
                containers.get(i).performClick();
                // Only the first ad of type 2 is clicked, and every ad after it in the list is
                // skipped.
                break;
            }
        }
        // Runs whatever the last click posted before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(activity.getWindow().getDecorView(), new File("target/example/native.png"));
    }

    /** The user taps a view (a touch down and up at its corner). */
    static void touch(View view) {
        // Both events share this down time; the up event is stamped 50 ms later.
        long now = SystemClock.uptimeMillis();
        // Coordinates (5, 5) are relative to the view, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the click handling posted by the up event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's layout of one native ad, bound to the ad; the container is its click view. */
    static ViewGroup bind(ExampleActivity activity, ViewGroup log, NativeAd ad) {
        LinearLayout container = new LinearLayout(activity);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(Color.rgb(236, 240, 246));
        container.setPadding(12, 8, 12, 8);
        ImageView logo = new ImageView(activity);
        // Shows the bitmap returned by getAdLogo in a 96x32 slot at the start of the row.
        logo.setImageBitmap(ad.getAdLogo());
        container.addView(logo, new LinearLayout.LayoutParams(96, 32));
        TextView text = new TextView(activity);
        // The title, with the description on a second line only when getDesc is not null.
        text.setText(ad.getTitle() + (ad.getDesc() == null ? "" : "\n" + ad.getDesc()));
        text.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the text take all the room the logo and any video leave.
        container.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Set before getVideoView is asked for the ad's video view.
        ad.setVideoOption(new VideoOption());
        View video = ad.getVideoView();
        // Only ads that return a video view get the extra 360x200 slot.
        if (video != null) {
            container.addView(video, new LinearLayout.LayoutParams(360, 200));
        }
        // Full width with a 6-pixel gap above each ad's row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 6;
        log.addView(container, params);
        // The container is both the ad's root and its only click view; the list is wrapped in an
        // ArrayList, so it is mutable, unlike the singleton list.
        ad.registerViewForInteraction(container, new ArrayList<>(Collections.singletonList(container)), null, null);
        return container;
    }

    /** The app's native listener: prints every callback with the ad's network. */
    static class NativeListener implements NativeAdListener {
        final ExampleActivity activity;
        /**
         * Set by onNativeAdLoad; stays null after a failed or timed-out load.
         */
        List<NativeAd> ads;
        /**
         * Counted per onAdShow; nativeAds compares it with the number of ads.
         */
        int shown;
        boolean failed;

        NativeListener(ExampleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNativeAdLoad(List<NativeAd> ads) {
            this.ads = ads;
            // Builds a space-separated list of each ad's union type, so three ads print as
            // "onNativeAdLoad 3: a b c".
            StringBuilder names = new StringBuilder();
            for (NativeAd ad : ads) {
                names.append(' ').append(ad.getUnionType());
            }
            activity.print("onNativeAdLoad " + ads.size() + ":" + names);
        }

        @Override
        public void onAdShow(NativeAd ad) {
            // Incremented for every show callback, duplicates included.
            shown++;
            activity.print("onAdShow " + ad.getUnionType() + " (" + ad.getAdType() + ")");
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            activity.print("onAdClicked " + ad.getUnionType() + " (" + ad.getAdType() + ")");
        }

        @Override
        public void onError(int type, int code, String message) {
            // Ends the load wait in nativeAds early.
            failed = true;
            activity.print("onError " + type + " " + code + " " + message);
        }
    }

    /** The user presses a button of the shown ad. */
    static void press(String text) {
        // Searches the window of the dialog shown most recently.
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The user presses a button in the given view. */
    static void press(View view, String text) {
        // Idling first runs pending posts, so views an ad adds asynchronously are in place before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        View button = find(view, text);
        // A missing button is silently skipped.
        if (button != null) {
            button.performClick();
        }
        // Idling after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first Button, in child order, whose text equals the given text
     * exactly; a TextView with the same text does not match.
     */
    static View find(View view, String text) {
        // contentEquals compares characters, so any CharSequence the Button holds (a String or
        // styled text) can match.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returned when no Button in the subtree has that text.
        return null;
    }

    /** The app's listener of both ad forms: prints every callback. */
    static class AppListener implements InterstitialAdListener, FullScreenVideoAdListener {
        /**
         * Used only to print each callback to the log.
         */
        final ExampleActivity activity;
        /**
         * Set by onInterstitialAdLoad; run() shows it only when it is not null.
         */
        InterstitialAd interstitial;
        /**
         * Set by onFullScreenVideoAdLoad; run() shows it only when it is not null.
         */
        FullScreenVideoAd fullScreenVideo;
        /**
         * One flag for both forms, set by any error from either loader.
         */
        boolean failed;

        AppListener(ExampleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInterstitialAdLoad(InterstitialAd ad) {
            interstitial = ad;
            activity.print("onInterstitialAdLoad " + ad.getClass().getSimpleName());
        }

        @Override
        public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) {
            fullScreenVideo = ad;
            activity.print("onFullScreenVideoAdLoad " + ad.getClass().getSimpleName());
        }

        @Override
        public void onAdShow() {
            activity.print("onAdShow");
        }

        @Override
        public void onAdClicked() {
            activity.print("onAdClicked");
        }

        @Override
        public void onAdClosed() {
            activity.print("onAdClosed");
        }

        @Override
        public void onVideoComplete() {
            activity.print("onVideoComplete");
        }

        @Override
        public void onAdSkipped() {
            activity.print("onAdSkipped");
        }

        @Override
        public void onError(int type, int code, String message) {
            failed = true;
            activity.print("onError " + type + " " + code + " " + message);
        }
    }

    /** Lets the videos play on for the given time. */
    static void play(long millis) {
        // Advances the main looper's clock by the given time and runs every task due within it; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's listener of draw video ads: prints every callback with the ad's place in the list. */
    static class DrawListener implements NativeExpressVideoAdListener {
        /**
         * Used only to print each callback to the log.
         */
        final ExampleActivity activity;
        /**
         * Set by onNativeExpressVideoAdLoad; print() uses it to number the ads.
         */
        List<NativeExpressVideoAd> ads;
        boolean failed;

        DrawListener(ExampleActivity activity) {
            this.activity = activity;
        }

        void print(String callback, NativeExpressVideoAd ad) {
            // Numbers ads from 1 by their place in the list, so the first ad prints as "ad 1"; an
            // ad not in the list prints as "ad 0".
            activity.print(callback + " " + (ad == null ? "null" : "ad " + (ads.indexOf(ad) + 1)));
        }

        @Override
        public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads) {
            this.ads = ads;
            // Prints the ad count and the class name of the first ad only.
            activity.print("onNativeExpressVideoAdLoad " + ads.size() + " " + ads.get(0).getClass().getSimpleName());
        }

        @Override
        public void onRenderSuccess(NativeExpressVideoAd ad) {
            print("onRenderSuccess", ad);
        }

        @Override
        public void onRenderFail(NativeExpressVideoAd ad) {
            print("onRenderFail", ad);
        }

        @Override
        public void onAdShow(NativeExpressVideoAd ad) {
            print("onAdShow", ad);
        }

        @Override
        public void onAdClicked(NativeExpressVideoAd ad, View view) {
            print("onAdClicked", ad);
        }

        @Override
        public void onVideoLoad(NativeExpressVideoAd ad) {
            print("onVideoLoad", ad);
        }

        @Override
        public void onVideoError(NativeExpressVideoAd ad, int code, String message) {
            print("onVideoError " + code + " " + message, ad);
        }

        @Override
        public void onVideoAdStartPlay(NativeExpressVideoAd ad) {
            print("onVideoAdStartPlay", ad);
        }

        @Override
        public void onVideoAdPaused(NativeExpressVideoAd ad) {
            print("onVideoAdPaused", ad);
        }

        @Override
        public void onVideoAdContinuePlay(NativeExpressVideoAd ad) {
            print("onVideoAdContinuePlay", ad);
        }

        @Override
        public void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration) {
            print("onVideoProgressUpdate " + current + "/" + duration, ad);
        }

        @Override
        public void onVideoAdComplete(NativeExpressVideoAd ad) {
            print("onVideoAdComplete", ad);
        }

        @Override
        public void onError(int type, int code, String message) {
            // Ends the load wait in run() early.
            failed = true;
            activity.print("onError " + type + " " + code + " " + message);
        }
    }

    /** The app's native express listener: prints every callback with the ad's network adapter. */
    static class ExpressListener implements NativeExpressAdListener {
        /**
         * Used only to print each callback to the log.
         */
        final ExampleActivity activity;
        /**
         * Set by onNativeExpressAdLoad; stays null after a failed or timed-out load.
         */
        List<NativeExpressAd> ads;
        /**
         * Counted per onAdShow; run() waits until it matches the number of ads.
         */
        int shown;
        boolean failed;

        ExpressListener(ExampleActivity activity) {
            this.activity = activity;
        }

        /** The network adapter that loaded the ad. */
        static String name(NativeExpressAd ad) {
            // For a PricedAd it names the class of its owner, otherwise the class of the ad
            // itself.
            return ad instanceof PricedAd ? ((PricedAd) ad).owner.getClass().getSimpleName() : ad.getClass().getSimpleName();
        }

        @Override
        public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
            this.ads = ads;
            // Builds a space-separated list of adapter names, so two ads print as
            // "onNativeExpressAdLoad 2: A B".
            StringBuilder names = new StringBuilder();
            for (NativeExpressAd ad : ads) {
                names.append(' ').append(name(ad));
            }
            activity.print("onNativeExpressAdLoad " + ads.size() + ":" + names);
        }

        @Override
        public void onRenderSuccess(NativeExpressAd ad) {
            activity.print("onRenderSuccess " + name(ad));
        }

        @Override
        public void onRenderFail(NativeExpressAd ad) {
            activity.print("onRenderFail " + name(ad));
        }

        @Override
        public void onAdShow(NativeExpressAd ad) {
            // Counts every show callback, duplicates included.
            shown++;
            activity.print("onAdShow " + name(ad));
        }

        @Override
        public void onAdClicked(NativeExpressAd ad) {
            activity.print("onAdClicked " + name(ad));
        }

        @Override
        public void onAdClosed(NativeExpressAd ad) {
            activity.print("onAdClosed " + name(ad));
        }

        @Override
        public void onError(int type, int code, String message) {
            // Ends the load wait in run() early.
            failed = true;
            activity.print("onError " + type + " " + code + " " + message);
        }
    }

    /**
     * Returns when the condition holds or the deadline passes, without saying which, so callers
     * check the listener fields afterwards.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline of 10 seconds, which allows about 500 polls at 20 ms each.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs the main-thread tasks that background work has posted, which is where
            // the SDK callbacks arrive.
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping in real time lets background threads, such as network requests to the
            // server, move on between polls.
            Thread.sleep(20);
        }
        // One last idle, even when the condition held on the first check or the time ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void screenshot(View view, File file) throws Exception {
        // Measures with EXACTLY 1080x1920 so the view lays out at that size whatever its parent
        // would give it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // ARGB_8888 keeps 4 bytes per pixel, so the capture holds full colour and transparency.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/example and any missing parents before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screenshot saved to " + file.getPath());
    }

    /** A banner from a slot whose one bidding group holds every banner network; the user taps it. */
    static void loadBanner(ExampleActivity activity) throws InterruptedException {
        // Its ad, shown and failed fields gate the steps below.
        BannerPrinter banner = new BannerPrinter(activity);
        new BannerAdLoader(activity, banner).loadAd(new AdCode.Builder().setCodeId("banner-all").build());
        waitFor(() -> banner.ad != null || banner.failed);
        if (banner.ad != null) {
            // The SDK builds the banner view, which is then inserted into the log.
            View view = banner.ad.createView();
            // The banner goes at the top of the activity's log, under its title.
            ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).addView(view, 1);
            // Holds until the banner's onAdShow has fired.
            waitFor(() -> banner.shown);
            // The user taps the ad (the network's view may wrap it).
            View ad = view;
            // Follows only the first child at each level until it reaches a view with a click
            // listener or one that is not a ViewGroup, and clicks whichever view it stops at.
            while (!ad.hasOnClickListeners() && ad instanceof ViewGroup) {
                ad = ((ViewGroup) ad).getChildAt(0);
            }
            ad.performClick();
            // Runs the handlers the click posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The app's banner listener: prints every callback and records the loaded ad, whether it was
     * shown and whether the load failed, for loadBanner to poll.
     */
    static class BannerPrinter implements BannerAdListener {
        final ExampleActivity activity;
        BannerAd ad;
        boolean shown;
        boolean failed;

        BannerPrinter(ExampleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBannerAdLoad(BannerAd ad) {
            // Stored before printing so the wait in loadBanner sees it at once.
            this.ad = ad;
            activity.print("onBannerAdLoad " + ad.getClass().getSimpleName());
        }

        @Override
        public void onAdShow() {
            // loadBanner waits on this flag before tapping the banner.
            shown = true;
            activity.print("banner onAdShow");
        }

        @Override
        public void onAdClicked(View view) {
            activity.print("banner onAdClicked");
        }

        @Override
        public void onAdClosed() {
            activity.print("banner onAdClosed");
        }

        @Override
        public void onError(int type, int code, String message) {
            // Ends the load wait in loadBanner early.
            failed = true;
            activity.print("banner onError " + type + " " + code + " " + message);
        }
    }
}
