/* Stand-in for the Baidu ad SDK's portrait video view; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubVideoView;

public class FeedPortraitVideoView extends FrameLayout {
    private IFeedPortraitListener listener;
    private StubVideoView video;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    // Looks only: the stand-in draws no download frame or progress bar.
    public void setUseDownloadFrame(boolean use) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    /** Shows the ad's video; the pause button and the playback reach the portrait listener. */
    public void setAdData(final XAdNativeResponse response) {
        if (video != null) {
            video.stop();
            removeView(video);
        }
        video = new StubVideoView(getContext(), "Baidu", response.adPlaceId, new StubVideoView.Actions() {
            @Override
            public void onStarted() {
                if (listener != null) {
                    listener.playRenderingStart();
                }
            }

            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onPaused() {
                if (listener != null) {
                    listener.pauseBtnClick();
                    listener.playPause();
                }
            }

            @Override
            public void onResumed() {
                if (listener != null) {
                    listener.playResume();
                }
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.playCompletion();
                }
            }

            @Override
            public void onClicked() {
                response.handleClick();
            }
        });
        addView(video);
    }

    /** Plays the ad's video once the view is attached; without ad data it does nothing. */
    public void play() {
        if (video != null) {
            video.play();
        }
    }

    public void resume() {
        if (video != null) {
            video.resume();
        }
    }
}
