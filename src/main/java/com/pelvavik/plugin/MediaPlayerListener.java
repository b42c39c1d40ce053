package com.pelvavik.plugin;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

/**
 * Hears a VideoPlayer: its surface, caching progress, preparation, start, progress, pause,
 * resume, completion, errors and release.
 */
public interface MediaPlayerListener {
    /**
     * Gets the texture the video draws into, with its width and height.
     */
    void onSurfaceAvailable(SurfaceTexture surface, int width, int height);

    void onCacheProgress(long offset, long total);

    void onPrepared(MediaPlayer player);

    void onStarted(MediaPlayer player);

    void onPlayProgress(int position, int duration);

    void onPaused(MediaPlayer player);

    void onResumed(MediaPlayer player);

    void onVideoComplete();

    void onVideoError(int what, int extra);

    void onRelease();
}
