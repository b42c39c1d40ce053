/* Stand-in for the Tencent GDT ad SDK's express 2.0 ad; not the real SDK. Never goes online. */
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public class NativeExpressADData2 implements IBidding {
    private final String posId;
    private final boolean muted;
    private final int width;
    private final int height;
    private final FrameLayout view;
    private AdEventListener listener;
    private boolean destroyed;
    /** The last win and loss notices. */
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    NativeExpressADData2(Context context, String posId, boolean muted, int width, int height) {
        this.posId = posId;
        this.muted = muted;
        this.width = width;
        this.height = height;
        this.view = new FrameLayout(context);
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** The ad's view: empty until render succeeds. */
    public View getAdView() {
        return view;
    }

    /** Renders later on the main thread; a destroyed ad fails to render. */
    public void render() {
        StubAdDialog.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail();
                return;
            }
            view.removeAllViews();
            view.addView(StubExpressView.create(view.getContext(), "GDT 2.0", muted ? posId + " (muted)" : posId, width, height, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    listener.onExposed();
                }

                @Override
                public void onClicked() {
                    listener.onClick();
                }

                @Override
                public void onClosed() {
                    listener.onAdClosed();
                }
            }));
            listener.onRenderSuccess();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** The price a pos id ending in "@<price>" carries. */
    public int getECPM() {
        // Takes the price from the pos id, not from the ad server as the real SDK's bid price
        // comes.
        return StubExpressView.price(posId);
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        // Only kept in winInfo; nothing is reported, whereas the real SDK sends win and loss
        // notices to its ad server.
        winInfo = info;
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        lossInfo = info;
    }

    public interface AdEventListener {
        void onClick();

        void onExposed();

        void onRenderSuccess();

        void onRenderFail();

        void onAdClosed();
    }
}
