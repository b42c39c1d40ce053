/* Stand-in for the Pangle (TT, CSJ) ad SDK's ad loader; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class TTAdNative {
    private static final int ERROR_NOT_STARTED = 40000;
    private static final int ERROR_EMPTY_CODE_ID = 40006;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Answers a load later on the main thread: the error (code, message) when the SDK has not been
     * initialised and started or the slot's code id is empty, else the ads of the load.
     */
    private static void answer(AdSlot adSlot, BiConsumer<Integer, String> error, Runnable load) {
        final boolean started = TTAdSdk.isStarted();
        StubAdDialog.post(() -> {
            if (!started) {
                error.accept(ERROR_NOT_STARTED, "TTAdSdk is not initialised");
            } else if (adSlot.codeId == null || adSlot.codeId.trim().isEmpty()) {
                error.accept(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                load.run();
            }
        });
    }

    /** adCount (at least one) express ads of the slot, draw videos or not. */
    private List<TTNativeExpressAd> expressAds(AdSlot adSlot, boolean draw) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context, adSlot, draw));
        }
        return ads;
    }

    /**
     * Answers later on the main thread: adCount (at least one) express ads for a non-empty code id
     * once the SDK has been initialised and started, onError otherwise.
     */
    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        if (adSlot == null || listener == null) {
            throw new IllegalArgumentException("ad slot or listener is null");
        }
        answer(adSlot, listener::onError, () -> listener.onNativeExpressAdLoad(expressAds(adSlot, false)));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * Answers later on the main thread: an ad for a non-empty code id once the SDK has been
     * initialised and started, onError otherwise. A slot with a mediation slot gets a mediation ad.
     */
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (adSlot == null) {
            throw new IllegalArgumentException("ad slot is null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        answer(adSlot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.codeId, adSlot.mediationAdSlot != null);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /**
     * Answers later on the main thread: the slot's ad count of draw video ads for a non-empty code
     * id once the SDK has been initialised and started, onError otherwise.
     */
    public void loadExpressDrawFeedAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        if (adSlot == null || listener == null) {
            throw new IllegalArgumentException("ad slot or listener is null");
        }
        answer(adSlot, listener::onError, () -> listener.onNativeExpressAdLoad(expressAds(adSlot, true)));
    }

    /** A banner is an express ad: answered as loadNativeExpressAd answers. */
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    /**
     * Answers later on the main thread: a splash ad for a non-empty code id once the SDK has been
     * initialised and started (loaded, then rendered), onSplashLoadFail otherwise.
     */
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        // The timeout is ignored in this stub, so a slow load never fails; the real SDK gives up a
        // splash load that runs past it.
        if (adSlot == null || listener == null) {
            throw new IllegalArgumentException("ad slot or listener is null");
        }
        answer(adSlot, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)), () -> {
            CSJSplashAd ad = new CSJSplashAd(context, adSlot.codeId);
            listener.onSplashLoadSuccess();
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** The older splash API: the same answers through the older listener. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        // Here too the timeout is ignored, so onTimeout never comes; the real SDK calls onTimeout
        // when the load runs past the timeout.
        if (adSlot == null || listener == null) {
            throw new IllegalArgumentException("ad slot or listener is null");
        }
        answer(adSlot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context, adSlot.codeId)));
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * Answers later on the main thread: adCount (at least one) self-render feed ads for a non-empty
     * code id once the SDK has been initialised and started, onError otherwise.
     */
    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new TTFeedAd((adSlot.mediationAdSlot != null ? "CSJ mediation" : "CSJ") + " native ad " + adSlot.codeId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
