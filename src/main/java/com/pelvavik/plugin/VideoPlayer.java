/*
 * Plays one video from a URL onto a TextureView with MediaPlayer and tracks its own PlayerState.
 * initPlayer creates the player and a surface listener; load starts a MediaCache download, and
 * when it succeeds a VideoPrepareTask runs on the thread pool. The prepared, completion and error
 * listeners move the state and forward events to the MediaPlayerListener callback. resume starts
 * playback and a 400 ms progress poll on the main-thread handler, while pause and stop cancel the
 * poll. When the surface is destroyed after the host activity has gone, the player and surface are
 * released; otherwise the SurfaceTexture is kept for reuse.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

public class VideoPlayer {

    public MediaPlayer mediaPlayer;
    public String videoUrl;
    public int duration;
    public int position;
    public MediaPlayerListener callback;
    public WeakHolder<Activity> activityRef;
    public boolean ignoreLifecycle = false;
    public PlayerState state = PlayerState.NONE;
    /**
     * Message 1 is a progress tick, handled on the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    // Any queued tick is dropped first, so only one chain of ticks runs.
                    removeMessages(1);
                    if (mediaPlayer != null) {
                        position = mediaPlayer.getCurrentPosition();
                    }
                    // The next tick is queued before the callback, so a throw from the callback
                    // does not stop polling. Ticks end once position equals duration or the
                    // callback is null; for example, with duration 30000 and position 12400 it
                    // reports and schedules again.
                    if (callback != null && position != duration) {

                        sendEmptyMessageDelayed(1, 400L);
                        callback.onPlayProgress(position, duration);
                    }
                }
            } catch (Exception ignore) {

            }
        }
    };
    public Surface surface;
    public boolean loadRequested = false;
    public boolean released;
    /** The player's key in PlayerManager. */
    public String playerKey;

    /**
     * Download events are dropped once the host activity is gone.
     */
    public ProgressListener downloadListener = new ProgressListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onFailed() {
            if (!isActivityGone(VideoPlayer.this) && callback != null) {
                // A failed download is reported as a media IO error with extra 0.
                callback.onVideoError(MediaPlayer.MEDIA_ERROR_IO, 0);
            }
        }

        @Override
        public void onSuccess(Object data) {
            if (!isActivityGone(VideoPlayer.this)) {
                // Preparing runs off the main thread, through VideoPrepareTask, once the fetch
                // succeeds.
                ThreadPool.getExecutor().execute(new VideoPrepareTask(VideoPlayer.this));

            }
        }

        @Override
        public void onProgressUpdate(long offset, long totalCount) {
            if (!isActivityGone(VideoPlayer.this)) {
                if (callback != null) {
                    callback.onCacheProgress(offset, totalCount);
                }
            }
        }
    };
    public SurfaceTexture surfaceTexture;
    public TextureView textureView;


    public void initPlayer(final TextureView textureView, final String videoUrl) {
        // A second call while a player and view exist is ignored, so a new player is made only
        // after release() has nulled mediaPlayer.
        if (mediaPlayer != null && this.textureView != null) {
            return;
        }
        state = PlayerState.INIT;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        textureView.getContext();
        this.videoUrl = videoUrl;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Activity activity;
                // The host activity is looked up only once, the first time a surface appears.
                if (activityRef == null && (activity = PluginUtils.findHostActivity(VideoPlayer.this.textureView)) != null) {
                    activityRef = new WeakHolder<>(activity);
                }
                if (surface == null) {
                    surface = new Surface(surfaceTexture);
                }
                if (VideoPlayer.this.surfaceTexture == null) {
                    VideoPlayer.this.surfaceTexture = surfaceTexture;
                } else {
                    VideoPlayer.this.textureView.setSurfaceTexture(VideoPlayer.this.surfaceTexture);
                }
                MediaPlayerListener callback = VideoPlayer.this.callback;
                if (callback != null) {
                    callback.onSurfaceAvailable(surfaceTexture, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                boolean result = true;
                // With the activity gone, everything is torn down in order: the download listener,
                // playback, pending ticks, the callback, the surface and the player. Returning
                // true lets the view release the texture.
                if (isActivityGone(VideoPlayer.this)) {
                    MediaCache.Holder.instance.removeListener(downloadListener);
                    pause();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (callback != null) {
                        callback.onRelease();
                    }
                    VideoPlayer.this.callback = null;
                    if (VideoPlayer.this.surface != null) {
                        VideoPlayer.this.surface.release();
                    }
                    VideoPlayer.this.surface = null;
                    VideoPlayer.this.surfaceTexture = null;
                    VideoPlayer.this.release();
                    result = true;
                } else if (VideoPlayer.this.surfaceTexture != null) {
                    // Returning false stops the view from releasing the kept texture, so it can be
                    // set back when the surface returns.
                    result = false;
                }
                return result;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                VideoPlayer.this.surfaceTexture = surfaceTexture;
            }
        });
    }

    public static boolean isActivityGone(VideoPlayer player) {
        boolean result = false;
        // ignoreLifecycle makes this always true; otherwise it is true only when a captured
        // activity is finishing or, from API 17, destroyed, and false when no activity was
        // captured.
        if (player.ignoreLifecycle || (player.activityRef != null && player.activityRef.getReference() != null)) {
            Activity activity = player.activityRef == null ? null : player.activityRef.getReference();
            result = player.ignoreLifecycle || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return result;
    }

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            state = PlayerState.COMPLETE;
            MediaPlayerListener callback = VideoPlayer.this.callback;
            if (callback != null) {
                // A final progress of duration over duration is sent, so listeners see the full
                // length before onVideoComplete.
                callback.onPlayProgress(VideoPlayer.this.duration, VideoPlayer.this.duration);
                callback = VideoPlayer.this.callback;
                callback.onVideoComplete();
            }
        }
    };


    public final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // PREPARE is the lowest state from which resume() will start playback.
            state = PlayerState.PREPARE;
            if (mp != null) {
                // duration is cached here and used by the progress poll and by completion.
                duration = mp.getDuration();
            }
            MediaPlayerListener callback = VideoPlayer.this.callback;
            if (callback != null) {

                callback.onPrepared(mp);
            }

        }
    };

    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            state = PlayerState.ERROR;
            MediaPlayerListener callback = VideoPlayer.this.callback;
            if (callback != null) {
                callback.onVideoError(what, extra);
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };


    public void pause() {
        try {
            handler.removeMessages(1);
            // Only states above PREPARE are paused, and onPaused fires only when the old state was
            // PLAYING.
            if (state != PlayerState.PAUSE && state.code > PlayerState.PREPARE.code) {
                if (mediaPlayer != null) {
                    PlayerState oldState = state;
                    state = PlayerState.PAUSE;
                    mediaPlayer.pause();
                    if (oldState == PlayerState.PLAYING) {
                        if (callback != null) {
                            callback.onPaused(mediaPlayer);
                        }
                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    public boolean isCompleted() {
        return state == PlayerState.COMPLETE;
    }

    public void resume() {
        try {
            // Runs from PREPARE, PAUSE, STOP or COMPLETE: from PREPARE or COMPLETE onStarted
            // fires, from PAUSE onResumed fires, and from STOP neither does.
            if (state.code >= PlayerState.PREPARE.code) {
                if (state != PlayerState.PLAYING) {

                    if (mediaPlayer != null) {
                        PlayerState oldState = state;
                        state = PlayerState.PLAYING;
                        handler.removeMessages(1);
                        // The progress poll begins 400 ms after playback starts.
                        handler.sendEmptyMessageDelayed(1, 400L);
                        mediaPlayer.start();
                        if (oldState != PlayerState.PAUSE && oldState != PlayerState.STOP) {
                            if (callback != null) {
                                callback.onStarted(mediaPlayer);
                            }
                        }
                        if (oldState == PlayerState.PAUSE) {
                            if (callback != null) {
                                callback.onResumed(mediaPlayer);
                            }
                        }

                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    public void load() {
        try {
            // The flag is set before the fetch, so a load is never retried, even if the fetch
            // throws.
            if (loadRequested) {
                return;
            }
            loadRequested = true;
            //start cache video
            MediaCache.Holder.instance.fetch(1, videoUrl, downloadListener);
        } catch (Exception ignore) {

        }
    }

    public void stop() {
        try {
            handler.removeMessages(1);
            if (mediaPlayer != null) {
                state = PlayerState.STOP;
                mediaPlayer.stop();
            }
        } catch (Exception ignore) {

        }
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Setting NONE and a null mediaPlayer lets initPlayer create a fresh player.
                state = PlayerState.NONE;
                mediaPlayer = null;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Codes follow lifecycle order, and pause() and resume() compare them, so any new state must
     * keep that order.
     */
    public enum PlayerState {
        NONE(-1),
        INIT(0),
        ERROR(1),
        PREPARE(2),
        PLAYING(3),
        PAUSE(4),
        STOP(5),
        COMPLETE(6);
        public int code;

        PlayerState(int code) {
            this.code = code;
        }
    }

}
