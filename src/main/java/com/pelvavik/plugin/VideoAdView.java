/*
 * Keeps a native video view's overlay parts in step with playback. The setters only store the
 * video URL, the cover, the sizes and the media listener. VideoAttachTask reads visible and player
 * to decide between playing, loading and pausing. PlayerCallback receives each player event, shows
 * or hides the cover, the spinner and the play button through showParts, and then forwards the
 * event to mediaPlayerListener when one is set.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The native video view's base: holds its player and, as the exposure tracker's callback,
 * whether it is exposed and its size when the tracker last looked; its parts (texture, cover,
 * spinner, control bar, play button) follow the player through PlayerCallback.
 */
public class VideoAdView extends FrameLayout implements ViewExposureTracker.ExposureListener {
    /**
     * Read by onPrepared, which resumes the player only while this is true, and by
     * VideoAttachTask, which pauses the player when it is false.
     */
    public boolean visible;
    public int viewWidth;
    public int viewHeight;
    public VideoPlayer player;
    public boolean hasSize;
    /**
     * The video's own dimensions from setVideoSize, kept apart from viewWidth and viewHeight,
     * which hold the view's measured size.
     */
    public int videoWidth;
    public int videoHeight;
    public String videoUrl;
    public String coverImageUrl;
    public long totalFileSize;
    public TextureView textureView;
    public ImageView coverView;
    public LoadingView loadingView;
    public VideoControlBar controlBar;
    public ImageView playButton;
    public int iconSize = 96;
    public int controlBarHeight = 60;
    /**
     * Optional: every PlayerCallback method checks it for null, so with no listener the parts are
     * still updated.
     */
    public MediaPlayerListener mediaPlayerListener;

    public VideoAdView(Context context) {
        super(context);
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public void setCoverImage(String url) {
        coverImageUrl = url;
    }

    public void setTotalFileSize(long size) {
        totalFileSize = size;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setMediaPlayerListener(MediaPlayerListener listener) {
        mediaPlayerListener = listener;
    }

    /** Shows the cover (while not playing), the spinner and the play button as asked. */
    public void showParts(boolean cover, boolean loading, boolean play) {
        // Each part is either VISIBLE or GONE, never INVISIBLE, so a hidden part takes no layout
        // space; all three views must exist before the first call.
        coverView.setVisibility(cover ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        playButton.setVisibility(play ? View.VISIBLE : View.GONE);
    }

    /** The player's callback: updates the parts and hands each event to the media player listener. */
    public class PlayerCallback implements MediaPlayerListener {
        @Override
        public void onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
            // Surface and cache-progress events change no parts and are only forwarded.
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onSurfaceAvailable(surface, width, height);
            }
        }

        @Override
        public void onCacheProgress(long offset, long total) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onCacheProgress(offset, total);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The listener hears onPrepared before the player is resumed below.
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onPrepared(mp);
            }
            // The exposed view that loaded its video plays it once it is ready (VideoAttachTask).
            if (visible) {
                player.resume();
            }
        }

        @Override
        public void onStarted(MediaPlayer mp) {
            // Once playback starts, all three parts are hidden; onResumed restores the same state.
            showParts(false, false, false);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onStarted(mp);
            }
        }

        @Override
        public void onPlayProgress(int position, int duration) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onPlayProgress(position, duration);
            }
        }

        @Override
        public void onPaused(MediaPlayer mp) {
            // When paused, only the play button shows; the cover and the spinner stay hidden.
            showParts(false, false, true);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onPaused(mp);
            }
        }

        @Override
        public void onResumed(MediaPlayer mp) {
            showParts(false, false, false);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onResumed(mp);
            }
        }

        @Override
        public void onVideoComplete() {
            // At the end of the video, the cover and the play button return together.
            showParts(true, false, true);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(int what, int extra) {
            // On an error the cover returns without the play button, and the spinner is hidden.
            showParts(true, false, false);
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onVideoError(what, extra);
            }
        }

        @Override
        public void onRelease() {
            // Release changes no parts; it is only passed on to the listener.
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onRelease();
            }
        }
    }
}
