/* Stand-in for the Pangle (TT, CSJ) ad SDK's ad loader; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    private static final int ERROR_NOT_STARTED = 40000;
    private static final int ERROR_EMPTY_CODE_ID = 40006;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Answers later on the main thread: adCount (at least one) express ads for a non-empty code id
     * once the SDK has been initialised and started, onError otherwise.
     */
    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        if (adSlot == null || listener == null) {
            throw new IllegalArgumentException("ad slot or listener is null");
        }
        final boolean started = TTAdSdk.isStarted();
        StubAdDialog.post(() -> {
            if (!started) {
                listener.onError(ERROR_NOT_STARTED, "TTAdSdk is not initialised");
            } else if (adSlot.codeId == null || adSlot.codeId.trim().isEmpty()) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot, false));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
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
        final boolean started = TTAdSdk.isStarted();
        final String codeId = adSlot.codeId;
        final boolean mediation = adSlot.mediationAdSlot != null;
        StubAdDialog.post(() -> {
            if (!started) {
                listener.onError(ERROR_NOT_STARTED, "TTAdSdk is not initialised");
            } else if (codeId == null || codeId.trim().isEmpty()) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(codeId, mediation);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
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
        final boolean started = TTAdSdk.isStarted();
        StubAdDialog.post(() -> {
            if (!started) {
                listener.onError(ERROR_NOT_STARTED, "TTAdSdk is not initialised");
            } else if (adSlot.codeId == null || adSlot.codeId.trim().isEmpty()) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot, true));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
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
        if (adSlot == null || listener == null) {
            throw new IllegalArgumentException("ad slot or listener is null");
        }
        final boolean started = TTAdSdk.isStarted();
        StubAdDialog.post(() -> {
            if (!started) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_NOT_STARTED, "TTAdSdk is not initialised"));
            } else if (adSlot.codeId == null || adSlot.codeId.trim().isEmpty()) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_EMPTY_CODE_ID, "code id is empty"));
            } else {
                CSJSplashAd ad = new CSJSplashAd(context, adSlot.codeId);
                listener.onSplashLoadSuccess();
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    /** The older splash API: the same answers through the older listener. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (adSlot == null || listener == null) {
            throw new IllegalArgumentException("ad slot or listener is null");
        }
        final boolean started = TTAdSdk.isStarted();
        StubAdDialog.post(() -> {
            if (!started) {
                listener.onError(ERROR_NOT_STARTED, "TTAdSdk is not initialised");
            } else if (adSlot.codeId == null || adSlot.codeId.trim().isEmpty()) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot.codeId));
            }
        });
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
        final boolean started = TTAdSdk.isStarted();
        StubAdDialog.post(() -> {
            if (!started) {
                listener.onError(ERROR_NOT_STARTED, "TTAdSdk is not initialised");
            } else if (adSlot.codeId == null || adSlot.codeId.trim().isEmpty()) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new TTFeedAd((adSlot.mediationAdSlot != null ? "CSJ mediation" : "CSJ") + " native ad " + adSlot.codeId));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
