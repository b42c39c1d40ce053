/*
 * Robolectric tests for the media side of the SDK against the stub file server. MediaCache.fetch
 * downloads a URL into a disk cache and answers the shared listener with the File, and the same
 * file is later served from disk without a new request. DownloadJob resumes a broken download from
 * its breakpoint with a Range request. An own native video view starts playing once shown and
 * pauses when it is scrolled mostly off screen. The missing-file case counts this process's open
 * cache journals through /proc/self/fd, so that test needs a Linux procfs.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private StubServer server;
    /**
     * Filled from background fetch threads and polled by the test thread; success adds the fetched
     * File, and failure adds the string failed.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    private final ProgressListener listener = new ProgressListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object data) {
            results.add(data);
        }

        @Override
        public void onProgressUpdate(long offset, long totalCount) {
        }

        @Override
        public void onFailed() {
            results.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        FusionSdkState.appContext = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static byte[] data(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/data/files", name).toPath());
    }

    @Test
    public void fetchCachesTheVideoThenAnswersFromTheDiskCache() throws Exception {
        String url = server.url() + "/files/video.mp4";
        MediaCache.Holder.instance.fetch(1, url, listener);
        TestSupport.await(() -> results.size() == 1);
        File file = (File) results.get(0);
        // The cache entry is named with the URL's MD5 hex followed by .0.
        assertEquals(AdSdkUtils.md5Hex(url) + ".0", file.getName());
        assertArrayEquals(data("video.mp4"), Files.readAllBytes(file.toPath()));

        // A fresh MediaCache knows nothing in memory: the answer comes from the disk cache.
        new MediaCache().fetch(1, url, listener);
        TestSupport.await(() -> results.size() == 2);
        assertEquals(file, results.get(1));
        // Only one request reached the server: the second fetch was answered from disk.
        assertEquals(1, server.received("/files/video.mp4").size());
    }

    /** The media caches' journals this process holds open. */
    private static long openJournals() {
        // Lists this process's file descriptors and counts those whose symlink target ends in
        // /journal. A descriptor that closes between the listing and the read throws, and is
        // counted as not being a journal.
        return Arrays.stream(new File("/proc/self/fd").listFiles()).filter(fd -> {
            try {
                return Files.readSymbolicLink(fd.toPath()).toString().endsWith("/journal");
            } catch (Exception closed) {
                return false;
            }
        }).count();
    }

    @Test
    public void missingFileFailsAndLeavesNoCacheOpen() throws Exception {
        MediaCache.Holder.instance.fetch(2, server.url() + "/files/missing.png", listener);
        TestSupport.await(() -> results.size() == 1);
        assertEquals("failed", results.get(0));
        // The disk cache asked about the file (a miss) is closed again.
        assertEquals(0, openJournals());
    }

    @Test
    public void brokenDownloadResumesFromItsBreakpoint() throws Exception {
        // The stub server's /files/half/ path cuts the first download off halfway, so the first
        // run ends with ERROR and the second completes it.
        String url = server.url() + "/files/half/image.png";
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/image.png");
        List<Object> ends = new CopyOnWriteArrayList<>();
        long[] offset = new long[1];
        SpeedCallback speed = new SpeedCallback();
        speed.listener = new SpeedCallback.Listener() {
            @Override
            public void onChunkProgress(DownloadJob task, int index, long chunkOffset, ProgressTracker tracker) {
            }

            @Override
            public void onChunkEnd(DownloadJob task, int index, BreakpointInfo.Chunk chunk, ProgressTracker tracker) {
            }

            @Override
            public void onProgress(DownloadJob task, long totalOffset, ProgressTracker tracker) {
                offset[0] = totalOffset;
            }

            @Override
            public void onTaskEnd(DownloadJob task, DownloadEndCause cause, Exception e, ProgressTracker tracker) {
                ends.add(cause);
            }
        };
        BaseDownloadListener downloadListener = new BaseDownloadListener(new ProgressRecordKeeper(speed)) {
        };
        downloadListener.setCallback(speed);
        // Each run enqueues a new job for the same URL and target and waits for its end; count
        // copies run so the lambda sees an effectively final value.
        for (int run = 1; run <= 2; run++) {
            new DownloadJob(url, Uri.fromFile(target), 0, 4096, 16384, 65536, 2000, false, 64,
                    null, null, false, false, null, null, null).enqueue(downloadListener);
            int count = run;
            TestSupport.await(() -> ends.size() == count);
        }
        byte[] whole = data("image.png");
        assertEquals(List.of(DownloadEndCause.ERROR, DownloadEndCause.COMPLETED), ends);
        List<JSONObject> requests = server.received("/files/half/image.png");
        assertEquals("", requests.get(0).getString("range"));
        // The resume starts at half the file: for a 1000-byte image, the second request asks for
        // bytes=500-.
        assertEquals("bytes=" + whole.length / 2 + "-", requests.get(1).getString("range"));
        assertEquals(whole.length, offset[0]);
        assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void exposedVideoViewPlaysAndPausesWhenMostlyHidden() throws Exception {
        // Robolectric's MediaPlayer treats every source as a 60-second video with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NativeAd> loaded = new CopyOnWriteArrayList<>();
        new NativeAdCallbackAdapter(activity, 6, new NativeAdListener() {
            public void onNativeAdLoad(List<NativeAd> ads) {
                loaded.addAll(ads);
            }

            public void onAdShow(NativeAd ad) {
            }

            public void onAdClicked(NativeAd ad) {
            }

            public void onError(int type, int code, String message) {
            }
        }).loadAd(new AdCode.Builder().setCodeId("native-all").setAdCount(20).build());
        TestSupport.await(() -> !loaded.isEmpty());
        // The own video ad, bound as the app binds it: its video view in its container, on screen.
        NativeAd ad = loaded.stream().filter(a -> "Demo Trailer".equals(a.getTitle())).findFirst().get();
        NativeVideoAdView view = (NativeVideoAdView) ad.getVideoView();
        FrameLayout container = new FrameLayout(activity);
        container.addView(view, new FrameLayout.LayoutParams(-1, 400));
        activity.setContentView(container);
        ad.registerViewForInteraction(container, new ArrayList<>(List.of(container)), null, null);

        // Exposed, it caches, prepares and plays the video; scrolled mostly away, it pauses.
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.player.state == VideoPlayer.PlayerState.PLAYING;
        });

        // Shifts the 400-pixel-high view up by 300 pixels, leaving a quarter of it on screen,
        // which is enough to make it pause.
        view.setTranslationY(-300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(VideoPlayer.PlayerState.PAUSE, view.player.state);
        // The view's recorded height must be nonzero, since it is measured once the view has been
        // laid out.
        assertNotEquals(0, view.viewHeight);
    }
}
