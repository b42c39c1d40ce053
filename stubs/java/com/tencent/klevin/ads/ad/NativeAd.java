/*
 * Stand-in for the Tencent Klevin ad SDK's self-render native ad (a video ad named after its pos
 * id); not the real SDK. Never goes online. Registered on a container it reports its show once the
 * container is on screen, and a click on a tap of a click view.
 */
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubNativeBinder;
import com.pelvavik.stubs.StubVideoView;
import com.tencent.klevin.KlevinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every ad here is built from its pos id alone: the title and description are fixed text, the icon
 * is null, the image list is empty and the media mode is fixed. The auto-play policy and download
 * listener are ignored. destroy only sets a flag that stops later show and click callbacks.
 */
public class NativeAd {
    private static final int ERROR_INVALID_POS_ID = 2001;

    private final long posId;
    private boolean mute;
    private AdInteractionListener listener;
    private VideoAdListener videoListener;
    private boolean destroyed;

    NativeAd(long posId) {
        this.posId = posId;
    }

    /** Answers later on the main thread: the request's count (at least one) ads for a pos id above 0. */
    public static void load(NativeAdRequest request, final NativeAdLoadListener<List<NativeAd>> listener) {
        StubAdDialog.post(() -> {
            if (request.posId <= 0) {
                listener.onAdLoadError(ERROR_INVALID_POS_ID, "pos id is invalid: " + request.posId);
                return;
            }
            List<NativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, request.adCount); i++) {
                ads.add(new NativeAd(request.posId));
            }
            listener.onAdLoaded(ads);
        });
    }

    /** 1002: video. */
    public int getMediaMode() {
        return 1002;
    }

    public String getTitle() {
        return "Klevin native ad " + posId;
    }

    public String getDescription() {
        return "Klevin self-render video ad";
    }

    public String getIcon() {
        return null;
    }

    public List<NativeImage> getImageList() {
        return new ArrayList<>();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoPlayPolicy(int policy) {
    }

    /** The ad's video, playing once on screen; its title says whether it plays muted. */
    public View getAdView() {
        StubVideoView view = new StubVideoView(KlevinManager.appContext, "Klevin", posId + (mute ? " (muted)" : " (sound on)"), new StubVideoView.Actions() {
            @Override
            public void onStarted() {
                if (videoListener != null) {
                    videoListener.onVideoStartPlay(NativeAd.this);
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
                    videoListener.onVideoPaused(NativeAd.this);
                }
            }

            @Override
            public void onResumed() {
            }

            @Override
            public void onCompleted() {
                if (videoListener != null) {
                    videoListener.onVideoComplete(NativeAd.this);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null && !destroyed) {
                    listener.onAdClick(NativeAd.this, null);
                }
            }
        });
        view.play();
        return view;
    }

    public void registerAdInteractionViews(Activity activity, ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        this.listener = listener;
        StubNativeBinder.bind(container, clickViews, () -> {
            if (!destroyed) {
                listener.onAdShow(this);
            }
        }, () -> {
            if (!destroyed) {
                listener.onAdClick(this, container);
            }
        });
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NativeAdLoadListener<T> {
        void onAdLoaded(T ads);

        void onAdLoadError(int code, String message);
    }

    public interface AdInteractionListener {
        void onAdShow(NativeAd ad);

        void onAdClick(NativeAd ad, View view);

        void onAdError(NativeAd ad, int code, String message);

        void onDetailClick(NativeAd ad, View view);
    }

    public interface VideoAdListener {
        void onVideoLoad(NativeAd ad);

        void onVideoError(int what, int extra);

        void onVideoCached(NativeAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoStartPlay(NativeAd ad);

        void onVideoPaused(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }
}
