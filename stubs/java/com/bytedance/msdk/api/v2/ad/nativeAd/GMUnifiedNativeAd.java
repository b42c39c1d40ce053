/* Stand-in for the GroMore (GM) mediation SDK's native ad loader; not the real SDK. Never goes online. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.pelvavik.stubs.StubAdDialog;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private static final int ERROR_INVALID_UNIT_ID = 41001;

    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Answers later on the main thread: adCount (at least one) express ads for a non-empty unit id, a failure otherwise. */
    public void loadAd(GMAdSlotNative slot, final LoadCallback callback) {
        if (slot == null || callback == null) {
            throw new IllegalArgumentException("slot or callback is null");
        }
        StubAdDialog.post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdLoadedFail(new AdError(ERROR_INVALID_UNIT_ID, "ad unit id is empty"));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new GMNativeAd(context, adUnitId, slot.width, slot.height));
            }
            callback.onAdLoaded(ads);
        });
    }

    public interface LoadCallback {
        void onAdLoaded(List<GMNativeAd> ads);

        void onAdLoadedFail(AdError error);
    }
}
