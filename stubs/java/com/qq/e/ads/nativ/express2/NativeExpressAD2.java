/* Stand-in for the Tencent GDT ad SDK's express 2.0 ad loader; not the real SDK. Never goes online. */
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {
    private static final int ERROR_INVALID_POS_ID = 4001;

    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private int width;
    private int height;
    private boolean autoPlayMuted;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context or listener is null");
        }
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** The ads' size in dp; 0 takes the parent's width, or wraps the height. */
    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    /** Answers later on the main thread: count (at least one) ads for a non-empty pos id, onNoAD otherwise. */
    public void loadAd(int count) {
        StubAdDialog.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(ERROR_INVALID_POS_ID, "pos id is empty"));
                return;
            }
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeExpressADData2(context, posId, autoPlayMuted, width, height));
            }
            listener.onLoadSuccess(ads);
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }
}
