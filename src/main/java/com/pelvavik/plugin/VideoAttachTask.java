package com.pelvavik.plugin;

/**
 * Runs on the video view after it was attached or exposed: an exposed view plays its player,
 * loading it first when it is not prepared yet; a hidden one pauses it.
 */
public class VideoAttachTask implements Runnable {
    public final VideoAdView view;

    public VideoAttachTask(VideoAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        VideoPlayer player = view.player;
        if (player == null || player.released) {
            return;
        }
        if (!view.visible) {
            player.pause();
        } else if (player.state.code >= VideoPlayer.PlayerState.PREPARE.code) {
            player.resume();
        } else {
            player.load();
        }
    }
}
