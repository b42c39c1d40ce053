/* Stand-in for the Huawei (HiAd) ad SDK's native ad loader; not the real SDK. Never goes online. */
package com.huawei.openalliance.ad.inter;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.pelvavik.stubs.StubAdDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private static final int ERROR_INVALID_ID = 201;

    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(android.content.Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread: count (at least one) ads for each non-empty ad id, onAdFailed otherwise. */
    public void loadAds(int count) {
        StubAdDialog.post(() -> {
            Map<String, List<INativeAd>> ads = new HashMap<>();
            for (String adId : adIds) {
                if (adId == null || adId.trim().isEmpty()) {
                    listener.onAdFailed(ERROR_INVALID_ID);
                    return;
                }
                List<INativeAd> list = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    list.add(new INativeAd(adId));
                }
                ads.put(adId, list);
            }
            listener.onAdsLoaded(ads);
        });
    }

    public interface NativeAdListener {
        void onAdsLoaded(Map<String, List<INativeAd>> ads);

        void onAdFailed(int code);
    }
}
