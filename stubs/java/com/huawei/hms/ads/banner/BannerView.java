/* Stand-in for the Huawei ads SDK's banner, which is its own view; not the real SDK. Never goes online. */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubExpressView;

public class BannerView extends FrameLayout {
    private static final int ERROR_INVALID_REQUEST = 1;

    private String adId;
    private AdListener listener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread: the banner, filled into this view, for a non-empty ad id; onAdFailed otherwise. */
    public void loadAd(AdParam param) {
        StubAdDialog.post(() -> {
            if (param == null || adId == null || adId.trim().isEmpty()) {
                listener.onAdFailed(ERROR_INVALID_REQUEST);
                return;
            }
            removeAllViews();
            addView(StubExpressView.create(getContext(), "Huawei banner", adId, 0, 0, new StubExpressView.Actions() {
                @Override
                public void onShown() {
                    listener.onAdImpression();
                }

                @Override
                public void onClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onClosed() {
                    listener.onAdClosed();
                }
            }));
            listener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
