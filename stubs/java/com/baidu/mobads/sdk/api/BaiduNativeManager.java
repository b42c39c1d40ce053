/* Stand-in for the Baidu ad SDK's native ad loader (express ads and portrait video ads); not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private static final int ERROR_NOT_INITIALISED = 1040001;
    private static final int ERROR_INVALID_PLACE_ID = 1040002;

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** Answers later on the main thread: one express ad for a non-empty place id once the SDK is initialised, onNoAd otherwise. */
    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        final boolean initialised = BDAdConfig.isInitialised();
        StubAdDialog.post(() -> {
            if (!initialised) {
                listener.onNoAd(ERROR_NOT_INITIALISED, "BDAdConfig is not initialised");
            } else if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onNoAd(ERROR_INVALID_PLACE_ID, "ad place id is empty");
            } else {
                List<ExpressResponse> ads = new ArrayList<>();
                ads.add(new ExpressResponse(context, adPlaceId, parameters == null ? 0 : parameters.width, parameters == null ? 0 : parameters.height));
                listener.onNativeLoad(ads);
            }
        });
    }

    /** Answers later on the main thread: one self-render feed ad for a non-empty place id once the SDK is initialised, onNativeFail otherwise. */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final boolean initialised = BDAdConfig.isInitialised();
        StubAdDialog.post(() -> {
            if (!initialised || adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onNativeFail(initialised ? ERROR_INVALID_PLACE_ID : ERROR_NOT_INITIALISED, "not initialised or empty ad place id");
            } else {
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new NativeResponse("Baidu native ad " + adPlaceId));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);
    }

    /**
     * Answers later on the main thread: onNativeLoad with one portrait video ad, then
     * onVideoDownloadSuccess, for a non-empty ad place id once BDAdConfig has been initialised;
     * onNativeFail before init, onNoAd for an empty ad place id.
     */
    public void loadPortraitVideoAd(RequestParameters parameters, final PortraitVideoAdListener listener) {
        if (parameters == null || listener == null) {
            throw new IllegalArgumentException("parameters or listener is null");
        }
        final boolean initialised = BDAdConfig.isInitialised();
        StubAdDialog.post(() -> {
            if (!initialised) {
                listener.onNativeFail(ERROR_NOT_INITIALISED, "BDAdConfig is not initialised");
            } else if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onNoAd(ERROR_INVALID_PLACE_ID, "ad place id is empty");
            } else {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adPlaceId, listener)));
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String message);
    }

    public interface PortraitVideoAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdClick();

        void onLpClosed();
    }
}
