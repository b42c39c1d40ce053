/*
 * Tracks whether a view is on screen and in a focused window, and pauses or resumes the video of
 * its VideoAdView callback to match. Attaching the view starts a main-thread poll, first after 100
 * ms and then every 450 ms, that marks the view visible when more than half its measured area is
 * shown and then checks window focus; detaching stops the poll and pauses. Poll results act only
 * on changes: becoming visible posts an attach task, becoming hidden or losing focus pauses, and
 * regaining focus while visible resumes.
 */
package com.pelvavik.plugin;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class ViewExposureTracker implements View.OnAttachStateChangeListener {

    public View view;
    /**
     * Starts false, so the first check made while the view has focus counts as gaining it and may
     * resume playback.
     */
    public boolean windowFocused = false;
    /** Set once the tracker listens to its view's attach state. */
    public boolean attached;
    public boolean lastFocusState = false;
    /**
     * True between attach and detach; the handler keeps polling only while it is set.
     */
    public boolean active = false;
    public boolean visible = false;
    public Rect visibleRect = new Rect();
    public ExposureListener callback;
    /**
     * Bound to the main looper so view measurements and player calls run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (active) {
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                // An unmeasured view skips the visibility test, but focus is still checked and the
                // next tick still scheduled.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    if (view.getGlobalVisibleRect(visibleRect)) {
                        // the view counts as exposed once more than half of it is on screen
                        boolean isVisible = visibleRect.width() * visibleRect.height() > measuredWidth * measuredHeight *
                                0.5f;
                        // E.g. a 400x300 view (120000 px) is visible with 400x160 shown (64000 px)
                        // but not with 400x150 (60000 px, not more than half).
                        if (isVisible && !visible) {
                            visible = true;
                            notifyViewAttached(view);
                        } else if (!isVisible && visible) {
                            visible = false;
                            notifyViewDetached(view);
                        }
                    }
                }
                check();
                sendEmptyMessageDelayed(0, 450L);
            } else {
                // A tick arriving after deactivation clears all pending messages, ending the poll.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    @Override
    public void onViewAttachedToWindow(View v) {
        active = true;
        handler.sendEmptyMessageDelayed(0, 100);
        // Notifies right away with visible at its current value, which is false after an earlier
        // detach.
        notifyViewAttached(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        active = false;
        visible = false;
        handler.removeCallbacksAndMessages(null);
        notifyViewDetached(v);
    }

    public final void notifyViewAttached(View v) {
        if (callback != null) {
            // The callback must be a VideoAdView; any other ExposureListener makes this cast
            // throw.
            VideoAdView videoView = (VideoAdView) callback;
            videoView.visible = visible;
            videoView.viewWidth = videoView.getMeasuredWidth();
            videoView.viewHeight = videoView.getMeasuredHeight();
            videoView.post(new VideoAttachTask(videoView));
        }
    }

    public final void notifyViewDetached(View v) {
        if (callback != null) {
            VideoAdView videoView = (VideoAdView) callback;
            videoView.visible = visible;
            VideoPlayer player = videoView.player;
            if (player != null && !player.released) {
                videoView.player.pause();
            }
        }
    }

    public final void check() {
        boolean newHasWindowFocus = view.hasWindowFocus();
        if (newHasWindowFocus != windowFocused) {
            windowFocused = newHasWindowFocus;
            if (callback != null) {
                VideoAdView videoView = (VideoAdView) callback;
                videoView.visible = visible;
                VideoPlayer player = videoView.player;
                if (player != null && !player.released) {
                    if (!newHasWindowFocus) {
                        videoView.player.pause();
                    } else if (visible) {
                        VideoPlayer current = videoView.player;
                        try {
                            // Only players whose state code is at least 2 are resumed; any
                            // exception from that is ignored.
                            if (current.state.code >= 2) {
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
