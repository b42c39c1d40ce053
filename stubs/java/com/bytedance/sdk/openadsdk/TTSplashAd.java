/* Stand-in for the Pangle (TT, CSJ) ad SDK's older splash ad; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.pelvavik.stubs.StubSplashView;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        view = StubSplashView.create(context, "CSJ", codeId, new StubSplashView.Actions() {
            @Override
            public void onShown() {
                if (listener != null) {
                    // The type is always 1 here, for both the show and the click callback; the
                    // Pangle SDK passes the loaded ad's own interaction type.
                    listener.onAdShow(TTSplashAd.this.view, 1);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(TTSplashAd.this.view, 1);
                }
            }

            @Override
            public void onTick(long millisLeft) {
            }

            @Override
            public void onSkipped() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onTimeOver() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Taken and not used: the stand-in's splash downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
