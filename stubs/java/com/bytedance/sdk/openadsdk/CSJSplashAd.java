/* Stand-in for the Pangle (TT, CSJ) ad SDK's splash ad; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.pelvavik.stubs.StubSplashView;

public class CSJSplashAd {
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        view = StubSplashView.create(context, "CSJ", codeId, new StubSplashView.Actions() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onSplashAdClick(CSJSplashAd.this);
                }
            }

            @Override
            public void onTick(long millisLeft) {
            }

            @Override
            public void onSkipped() {
                if (listener != null) {
                    listener.onSplashAdClose(CSJSplashAd.this, 1);
                }
            }

            @Override
            public void onTimeOver() {
                if (listener != null) {
                    listener.onSplashAdClose(CSJSplashAd.this, 2);
                }
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Taken and not used: the stand-in's splash downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return view;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /** closeType: 1 skipped, 2 timed over. */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
