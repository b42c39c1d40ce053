/* Stand-in for the GroMore (GM) mediation SDK's native (express) ad; not the real SDK. Never goes online. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;
import com.pelvavik.stubs.StubNativeBinder;

import java.util.List;

/**
 * Renders a local placeholder express view, or binds self-render views, with no network request.
 * The activity given for dislike is ignored, where the GroMore SDK shows its own dislike dialog on
 * it, and a close always reports position 0.
 */
public class GMNativeAd {
    private static final int ERROR_RENDER = 41002;

    private final String adUnitId;
    private final int width;
    private final int height;
    private final FrameLayout view;
    private ExpressAdListener listener;
    private DislikeCallback dislikeCallback;
    private boolean destroyed;

    GMNativeAd(Context context, String adUnitId, int width, int height) {
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
        this.view = new FrameLayout(context);
    }

    public void setNativeAdListener(ExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, DislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    /** The ad's view: empty until render succeeds. */
    public View getExpressView() {
        return view;
    }

    /** Renders later on the main thread; a destroyed ad fails to render. */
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
            view.addView(StubExpressView.create(view.getContext(), "GroMore", adUnitId, width, height, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    listener.onAdShow();
                }

                @Override
                public void onClicked() {
                    listener.onAdClick();
                }

                @Override
                public void onClosed() {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "not interested");
                    }
                }
            }));
            listener.onRenderSuccess(width, height);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public String getTitle() {
        return "GroMore native ad " + adUnitId;
    }

    /** A self-render ad: shown once the container is on screen; a tap on a click view is a click. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        StubNativeBinder.bind(container, clickViews, () -> {
            if (listener != null && !destroyed) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null && !destroyed) {
                listener.onAdClick();
            }
        });
    }

    public interface ExpressAdListener {
        void onAdClick();

        void onAdShow();

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(float width, float height);
    }

    public interface DislikeCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
