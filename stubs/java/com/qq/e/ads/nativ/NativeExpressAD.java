/* Stand-in for the Tencent GDT ad SDK's express ad loader; not the real SDK. Never goes online. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private static final int ERROR_INVALID_POS_ID = 4001;

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        if (context == null || size == null || listener == null) {
            throw new IllegalArgumentException("context, size or listener is null");
        }
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers later on the main thread: count (at least one) ads for a non-empty pos id, onNoAD otherwise. */
    public void loadAD(int count) {
        StubAdDialog.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(ERROR_INVALID_POS_ID, "pos id is empty"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            // This stub always hands back max(1, count) views, whereas GDT's loader hands back
            // only the ads its server fills, which can be fewer than count.
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, posId, size, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }
}
