package com.pelvavik.plugin;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Polls every 450 ms while attached and reports exposure changes. The listener must be a
 * VideoAdView, or the casts below throw ClassCastException.
 */
public class ViewExposureTracker implements View.OnAttachStateChangeListener {

    public View targetView;
    public boolean hasWindowFocus = false;
    public boolean lastFocusState = false;
    public boolean attachedToWindow = false;
    public boolean exposed = false;
    public Rect visibleRect = new Rect();
    public ExposureListener listener;
    public Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message arriving after detach stops the polling instead of rescheduling.
            if (attachedToWindow) {
                int measuredWidth = targetView.getMeasuredWidth();
                int measuredHeight = targetView.getMeasuredHeight();
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // If the view has no visible rect, the exposure state is left as it was.
                    if (targetView.getGlobalVisibleRect(visibleRect)) {
                        // the view counts as exposed once more than half of it is on screen
                        boolean isVisible = visibleRect.width() * visibleRect.height() > measuredWidth * measuredHeight *
                                0.5f;
                        // Listeners are notified only on transitions, so each change is reported
                        // once.
                        if (isVisible && !exposed) {
                            exposed = true;
                            notifyViewAttached(targetView);
                        } else if (!isVisible && exposed) {
                            exposed = false;
                            notifyViewDetached(targetView);
                        }
                    }
                }
                checkWindowFocus();
                sendEmptyMessageDelayed(0, 450L);
            } else {
                pollHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    @Override
    public void onViewAttachedToWindow(View v) {
        attachedToWindow = true;
        // The first poll runs after 100 ms. The immediate notification carries the current exposed
        // value.
        pollHandler.sendEmptyMessageDelayed(0, 100);
        notifyViewAttached(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attachedToWindow = false;
        // Exposure is reset so a reattach is reported again as a fresh transition.
        exposed = false;
        pollHandler.removeCallbacksAndMessages(null);
        notifyViewDetached(v);
    }

    public final void notifyViewAttached(View v) {
        if (listener != null) {
            VideoAdView videoView = (VideoAdView) listener;
            new StringBuilder().append("onViewAttachedToWindow").append(false).toString();
            videoView.visible = exposed;
            videoView.viewWidth = videoView.getMeasuredWidth();
            videoView.viewHeight = videoView.getMeasuredHeight();
            // Attach work is posted to run on the view's own message queue.
            videoView.post(new VideoAttachTask(videoView));
        }
    }

    public final void notifyViewDetached(View v) {
        if (listener != null) {
            VideoAdView videoView = (VideoAdView) listener;
            String message = "falseonViewDetachedFromWindow" + videoView.player;
            videoView.visible = exposed;
            VideoPlayer player = videoView.player;
            // A released player is never paused.
            if (player != null && !player.isReleased()) {
                videoView.player.pause();
            }
        }
    }

    /**
     * Losing focus pauses playback. Regaining it resumes only when exposed and playback state is
     * at least 2.
     */
    public final void checkWindowFocus() {
        boolean newHasWindowFocus = targetView.hasWindowFocus();
        if (newHasWindowFocus != hasWindowFocus) {
            hasWindowFocus = newHasWindowFocus;
            if (listener != null) {
                VideoAdView videoView = (VideoAdView) listener;
                new StringBuilder().append("onViewShowStatusChanged").append(false).toString();
                videoView.visible = exposed;
                VideoPlayer player = videoView.player;
                if (player != null && !player.isReleased()) {
                    if (!newHasWindowFocus) {
                        videoView.player.pause();
                    } else if (exposed) {
                        VideoPlayer current = videoView.player;
                        try {
                            if (current.playback.state >= 2) {
                                current.resume();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    public interface ExposureListener {

    }
}
