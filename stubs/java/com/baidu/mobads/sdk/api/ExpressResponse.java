/*
 * Stand-in for the Baidu ad SDK's express ad; not the real SDK. Never goes online. It is a
 * NativeResponse, so bidding notices reach it as they reach Baidu's other native ads.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

public class ExpressResponse extends NativeResponse {
    private static final int ERROR_RENDER = 1050001;

    private final String adPlaceId;
    private final int width;
    private final int height;
    private final FrameLayout view;
    private ExpressInteractionListener listener;
    private ExpressDislikeListener dislikeListener;
    private boolean destroyed;

    ExpressResponse(Context context, String adPlaceId, int width, int height) {
        this.adPlaceId = adPlaceId;
        this.width = width;
        this.height = height;
        this.view = new FrameLayout(context);
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    /** The ad's view: empty until render succeeds. */
    public View getExpressAdView() {
        return view;
    }

    /** Renders later on the main thread; a destroyed ad fails to render. */
    public void render() {
        StubAdDialog.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onAdRenderFail(view, "ad is destroyed", ERROR_RENDER);
                return;
            }
            view.removeAllViews();
            view.addView(StubExpressView.create(view.getContext(), "Baidu", adPlaceId, width, height, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    listener.onAdExposed();
                }

                @Override
                public void onClicked() {
                    listener.onAdClick();
                }

                @Override
                public void onClosed() {
                    if (dislikeListener != null) {
                        dislikeListener.onDislikeItemClick("not interested");
                    }
                }
            }));
            listener.onAdRenderSuccess(view, width, height);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** The price a place id ending in "@<price>" carries. */
    public String getECPMLevel() {
        return String.valueOf(StubExpressView.price(adPlaceId));
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);
    }

    public interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);
    }
}
