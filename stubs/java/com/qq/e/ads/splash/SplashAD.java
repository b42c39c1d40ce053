/* Stand-in for the Tencent GDT ad SDK's splash ad; not the real SDK. Never goes online. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubAdDialog;
import com.pelvavik.stubs.StubSplashView;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int ERROR_EMPTY_POS_ID = 4001;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private View view;

    /**
     * fetchDelay is ignored here, while the GDT SDK uses it as the time limit for fetching an ad.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers later on the main thread: onADLoaded for a non-empty pos id, onNoAD otherwise. */
    public void fetchAdOnly() {
        StubAdDialog.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(ERROR_EMPTY_POS_ID, "pos id is empty"));
                return;
            }
            view = StubSplashView.create(context, "GDT", posId, new StubSplashView.Actions() {
                @Override
                public void onShown() {
                    listener.onADPresent();
                    listener.onADExposure();
                }

                @Override
                public void onClicked() {
                    listener.onADClicked();
                }

                @Override
                public void onTick(long millisLeft) {
                    listener.onADTick(millisLeft);
                }

                @Override
                public void onSkipped() {
                    listener.onADDismissed();
                }

                @Override
                public void onTimeOver() {
                    listener.onADDismissed();
                }
            });
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    /** Shows the fetched ad in the container; before a fetch it does nothing. */
    public void showAd(ViewGroup container) {
        if (view != null && container != null) {
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }
}
