package com.pelvavik.plugin;

import android.media.MediaPlayer;

/**
 * Prepares a VideoPlayer's MediaPlayer off the main thread: its video's file from the media
 * cache as the data source, its surface and its listeners. A failure reaches the player's error
 * listener on the main thread.
 */
public class VideoPrepareTask implements Runnable {
    public final VideoPlayer player;

    public VideoPrepareTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        final MediaPlayer mediaPlayer = player.mediaPlayer;
        try {
            MediaCache.CachedFile cached = MediaCache.Holder.instance.findCachedFile(1, AdSdkUtils.md5Hex(player.videoUrl));
            mediaPlayer.setOnPreparedListener(player.preparedListener);
            mediaPlayer.setOnCompletionListener(player.completionListener);
            mediaPlayer.setOnErrorListener(player.errorListener);
            mediaPlayer.setSurface(player.surface);
            mediaPlayer.setDataSource(cached.file.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            PluginUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    player.errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }
}
