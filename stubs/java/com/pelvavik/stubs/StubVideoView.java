/*
 * Shared by the ad-network stand-ins: the view of a stand-in video ad. Once asked to play and
 * attached to a window it plays a silent video of VIDEO_MILLIS, its position moving each second,
 * and it has a button per user action ("Click", "Pause" / "Resume"); the network SDK stand-in
 * turns the playback and the presses into its own listener calls. Not part of any real SDK.
 */
package com.pelvavik.stubs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StubVideoView extends LinearLayout {
    public static final long VIDEO_MILLIS = 5000L;
    private static final long TICK_MILLIS = 1000L;

    /** What the network stand-in does on each playback event and user action. */
    public interface Actions {
        void onStarted();

        void onProgress(long position, long duration);

        void onPaused();

        void onResumed();

        void onCompleted();

        void onClicked();
    }

    private final Actions actions;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final Button pauseButton;
    private boolean wanted;
    private boolean started;
    private boolean paused;
    private boolean stopped;
    private long position;

    public StubVideoView(Context context, String network, String placement, final Actions actions) {
        super(context);
        this.actions = actions;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(40, 40, 48));
        setPadding(24, 24, 24, 24);
        TextView title = new TextView(context);
        title.setText(network + " video ad " + placement);
        title.setTextColor(Color.WHITE);
        addView(title);
        addView(StubAdDialog.button(context, "Click", Color.rgb(33, 150, 83), v -> actions.onClicked()));
        pauseButton = StubAdDialog.button(context, "Pause", Color.rgb(60, 90, 170), v -> {
            if (paused) {
                resume();
            } else {
                pause();
            }
        });
        addView(pauseButton);
    }

    /** Plays from the start once the view is attached to a window. */
    public void play() {
        wanted = true;
        if (isAttachedToWindow()) {
            start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wanted) {
            start();
        }
    }

    private void start() {
        if (started || stopped) {
            return;
        }
        started = true;
        actions.onStarted();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    public void pause() {
        if (!started || paused || stopped) {
            return;
        }
        paused = true;
        handler.removeCallbacks(tick);
        pauseButton.setText("Resume");
        actions.onPaused();
    }

    /** Goes on playing a paused video; does nothing otherwise. */
    public void resume() {
        if (!paused || stopped) {
            return;
        }
        paused = false;
        pauseButton.setText("Pause");
        actions.onResumed();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /** Ends the playback for good, as a destroyed ad's. */
    public void stop() {
        stopped = true;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        position = Math.min(VIDEO_MILLIS, position + TICK_MILLIS);
        actions.onProgress(position, VIDEO_MILLIS);
        if (position < VIDEO_MILLIS) {
            handler.postDelayed(tick, TICK_MILLIS);
        } else {
            stopped = true;
            actions.onCompleted();
        }
    }
}
