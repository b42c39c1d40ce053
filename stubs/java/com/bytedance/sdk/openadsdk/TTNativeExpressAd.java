/* Stand-in for the Pangle (TT, CSJ) ad SDK's express ad; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

public class TTNativeExpressAd {
    private static final int ERROR_RENDER = 40030;

    private final AdSlot slot;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    // Kept as the SDK keeps it; a stand-in ad never downloads an app, so it is never called.
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = new FrameLayout(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** The ad's view: empty until render succeeds. */
    public View getExpressAdView() {
        return view;
    }

    /** Renders later on the main thread into the ad's view; a destroyed ad fails to render. */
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
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
