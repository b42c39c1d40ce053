/* Stand-in for the Tencent GDT ad SDK's express ad, which is its own view; not the real SDK. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private final String posId;
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;
    /** The last win and loss notices. */
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    NativeExpressADView(Context context, String posId, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    /** Renders later on the main thread; a destroyed ad fails to render. */
    public void render() {
        StubAdDialog.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            removeAllViews();
            addView(StubExpressView.create(getContext(), "GDT", posId, Math.max(0, size.width), Math.max(0, size.height),
                    new StubExpressView.Actions() {
                        @Override
                        public void onShown() {
                            listener.onADExposure(NativeExpressADView.this);
                        }

                        @Override
                        public void onClicked() {
                            listener.onADClicked(NativeExpressADView.this);
                        }

                        @Override
                        public void onClosed() {
                            listener.onADClosed(NativeExpressADView.this);
                        }
                    }));
            listener.onRenderSuccess(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** The price a pos id ending in "@<price>" carries. */
    public int getECPM() {
        return StubExpressView.price(posId);
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        winInfo = info;
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        lossInfo = info;
    }
}
