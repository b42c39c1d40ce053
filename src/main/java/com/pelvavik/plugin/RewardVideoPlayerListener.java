/*
 * Drives the own reward video from its media player's callbacks, reading and writing the shared
 * RewardVideoController. Preparation stores the player on the controller, mutes it when asked,
 * hides the loading bar and resumes playback. The start reports the show to the reward listener
 * found by the controller's ad key and to the event tracker, reveals the countdown and starts
 * progress. Completion and errors are passed to the controller; the other callbacks do nothing.
 */
package com.pelvavik.plugin;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Hears the own reward's player: once prepared it plays; its start is the ad's show and starts
 * the countdown; its end shows the end card; an error ends the ad with the load error.
 */
public class RewardVideoPlayerListener implements MediaPlayerListener {
    public final RewardVideoController controller;

    public RewardVideoPlayerListener(RewardVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
        VideoPlayer player = controller.player;
        // The surface is bound only when the wrapper, its media player and its surface all exist;
        // the callback's own surface argument is not used.
        if (player != null && player.mediaPlayer != null && player.surface != null) {
            player.mediaPlayer.setSurface(player.surface);
        }
    }

    @Override
    public void onCacheProgress(long offset, long total) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        controller.mediaPlayer = player;
        // Volume 0,0 silences both channels when the controller is muted; otherwise the player
        // keeps its default volume.
        if (controller.isMuted) {
            player.setVolume(0, 0);
        }
        if (controller.loadingBar != null) {
            controller.loadingBar.setVisibility(View.GONE);
        }
        controller.player.resume();
    }

    @Override
    public void onStarted(MediaPlayer player) {
        AdEventListener listener = AdSdkUtils.getRewardListener(controller.adKey);
        if (listener != null) {
            listener.onAdShow();
        }
        if (controller.listenerHolder != null && controller.listenerHolder.eventTracker != null) {
            controller.listenerHolder.eventTracker.reportVideoStart();
        }
        ((RewardVideoOverlay) controller.overlay).countdownView.setVisibility(View.VISIBLE);
        // Progress starts only once playback has begun, after the show has been reported and the
        // countdown made visible.
        controller.startProgress();
    }

    @Override
    public void onPlayProgress(int position, int duration) {
    }

    @Override
    public void onPaused(MediaPlayer player) {
    }

    @Override
    public void onResumed(MediaPlayer player) {
    }

    @Override
    public void onVideoComplete() {
        // The countdown is refreshed one last time, then message 2 is posted to the controller's
        // handler; per the class comment, the video's end shows the end card.
        controller.updateCountdown();
        controller.progressHandler.sendEmptyMessage(2);
    }

    @Override
    public void onVideoError(int what, int extra) {
        RewardVideoController.reportLoadError(controller, what, extra);
    }

    @Override
    public void onRelease() {
    }
}
