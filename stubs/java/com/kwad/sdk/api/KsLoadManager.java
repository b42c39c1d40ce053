/* Stand-in for the Kuaishou (KS) ad SDK's ad loader; not the real SDK. Never goes online. */
package com.kwad.sdk.api;

import com.pelvavik.stubs.StubAdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class KsLoadManager {
    private static final int ERROR_NOT_INITIALISED = 40000;
    private static final int ERROR_INVALID_POS_ID = 40006;

    KsLoadManager() {
    }

    /**
     * Answers a load later on the main thread: the error (code, message) when KsAdSDK has not been
     * initialised or the scene's pos id is not above 0, else the ads of the load.
     */
    private static void answer(KsScene scene, BiConsumer<Integer, String> error, Runnable load) {
        final boolean initialised = KsAdSDK.getConfig() != null;
        StubAdDialog.post(() -> {
            if (!initialised) {
                error.accept(ERROR_NOT_INITIALISED, "KsAdSDK is not initialised");
            } else if (scene.posId <= 0) {
                error.accept(ERROR_INVALID_POS_ID, "pos id is invalid: " + scene.posId);
            } else {
                load.run();
            }
        });
    }

    /**
     * Answers later on the main thread: for a pos id above 0 once KsAdSDK has been initialised,
     * onRequestResult, onFullScreenVideoResult and onFullScreenVideoAdLoad with adNum ads (at least
     * one); onError otherwise.
     */
    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        if (scene == null) {
            throw new IllegalArgumentException("scene is null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        answer(scene, listener::onError, () -> {
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFullScreenVideoAd(scene.posId));
            }
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    /**
     * Answers later on the main thread: adNum (at least one) feed ads for a pos id above 0 once
     * KsAdSDK has been initialised; onError otherwise.
     */
    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        if (scene == null || listener == null) {
            throw new IllegalArgumentException("scene or listener is null");
        }
        answer(scene, listener::onError, () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd(scene.posId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /**
     * Answers later on the main thread: adNum (at least one) self-render ads for a pos id above 0
     * once KsAdSDK has been initialised; onError otherwise.
     */
    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        final boolean initialised = KsAdSDK.getConfig() != null;
        StubAdDialog.post(() -> {
            if (!initialised || scene.posId <= 0) {
                listener.onError(initialised ? ERROR_INVALID_POS_ID : ERROR_NOT_INITIALISED, "not initialised or invalid pos id: " + scene.posId);
            } else {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsNativeAd(scene.posId));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        /** adNumber: how many ads the request returned. */
        void onRequestResult(int adNumber);

        /** The ads of the request, before their videos are cached. */
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        /** The ads of the request, once their videos are cached. */
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }
    /** Answers later on the main thread: a splash ad for a pos id above 0 once KsAdSDK has been initialised; onError otherwise. */
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        if (scene == null || listener == null) {
            throw new IllegalArgumentException("scene or listener is null");
        }
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
