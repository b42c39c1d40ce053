/*
 * Stand-in for the Pangle (TT, CSJ) ad SDK's express ad, as a plain express ad or a draw feed video
 * ad; not the real SDK. Never goes online.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;
import com.pelvavik.stubs.StubVideoView;

public class TTNativeExpressAd {
    /** The interaction type the stand-in's ads report: a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;
    private static final int ERROR_RENDER = 40030;

    private final AdSlot slot;
    private final FrameLayout view;
    // The draw feed ad's video; null for a plain express ad.
    private final StubVideoView video;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    // Kept as the SDK keeps it; a stand-in ad never downloads an app, so it is never called.
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, boolean draw) {
        this.slot = slot;
        this.view = new FrameLayout(context);
        this.video = draw ? new StubVideoView(context, "CSJ", slot.codeId, new StubVideoView.Actions() {
            @Override
            public void onStarted() {
                if (listener != null) {
                    listener.onAdShow(view, INTERACTION_LANDING_PAGE);
                }
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onProgress(long position, long duration) {
                if (videoListener != null) {
                    videoListener.onProgressUpdate(position, duration);
                }
            }

            @Override
            public void onPaused() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onResumed() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onCompleted() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_LANDING_PAGE);
                }
            }
        }) : null;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // Keeps only the callback and ignores the activity; the Pangle SDK uses that activity to
        // show its dislike dialog.
        this.dislikeCallback = callback;
    }

    /** The ad's view: empty until render succeeds. */
    public View getExpressAdView() {
        return view;
    }

    /**
     * Renders later on the main thread into the ad's view; a destroyed ad fails to render. A draw
     * feed ad's video plays once its view is attached.
     */
    public void render() {
        StubAdDialog.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail(view, "ad is destroyed", ERROR_RENDER);
                return;
            }
            view.removeAllViews();
            if (video != null) {
                view.addView(video);
                // Reports the slot's accepted size as the rendered size, where the Pangle SDK
                // reports the size the ad actually rendered at.
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                video.play();
                return;
            }
            view.addView(StubExpressView.create(view.getContext(), "CSJ", slot.codeId, slot.expressWidth, slot.expressHeight,
                    new StubExpressView.Actions() {
                        @Override
                        public void onShown() {
                            listener.onAdShow(view, 0);
                        }

                        @Override
                        public void onClicked() {
                            listener.onAdClicked(view, 0);
                        }

                        @Override
                        public void onClosed() {
                            // A close here picks a fixed reason at position 0 at once, with no
                            // choice shown, unlike the Pangle SDK, which shows its dislike options
                            // first and reports what the user picks.
                            if (dislikeCallback != null) {
                                dislikeCallback.onShow();
                                dislikeCallback.onSelected(0, "not interested", false);
                            }
                        }
                    }));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    public void destroy() {
        destroyed = true;
        if (video != null) {
            video.stop();
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
