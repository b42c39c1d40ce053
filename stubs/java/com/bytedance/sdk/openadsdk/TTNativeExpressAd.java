/* Stand-in for the Pangle (TT, CSJ) ad SDK's express ad, as a draw feed video ad; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubVideoView;

public class TTNativeExpressAd {
    /** The interaction type the stand-in's ads report: a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;
    private static final int ERROR_DESTROYED = 107;

    private final AdSlot adSlot;
    private final StubVideoView view;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    // Kept as the SDK keeps it; a stand-in ad never downloads an app, so it is never called.
    private TTAppDownloadListener downloadListener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        this.view = new StubVideoView(context, "CSJ", adSlot.codeId, new StubVideoView.Actions() {
            @Override
            public void onStarted() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(view, INTERACTION_LANDING_PAGE);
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
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, INTERACTION_LANDING_PAGE);
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Answers later on the main thread: onRenderSuccess at the accepted size, after which the video
     * plays once its view is attached; a destroyed ad answers onRenderFail.
     */
    public void render() {
        StubAdDialog.post(() -> {
            if (interactionListener == null) {
                return;
            }
            if (destroyed) {
                interactionListener.onRenderFail(view, "ad is destroyed", ERROR_DESTROYED);
                return;
            }
            interactionListener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
            view.play();
        });
    }

    public void destroy() {
        destroyed = true;
        view.stop();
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
