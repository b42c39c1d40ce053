/* Stand-in for the Tencent GDT ad SDK's self-render (unified) native ad loader; not the real SDK. Never goes online. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private static final int ERROR_INVALID_POS_ID = 4001;

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context or listener is null");
        }
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers later on the main thread: count (at least one) ads for a non-empty pos id, onNoAD otherwise. */
    public void loadData(int count) {
        StubAdDialog.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(ERROR_INVALID_POS_ID, "pos id is empty"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}
