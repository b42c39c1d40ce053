/* Stand-in for the iQiyi (Qy) ad SDK's splash ad; not the real SDK. Never goes online. */
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;

import com.pelvavik.stubs.StubSplashView;

/**
 * The splash view is made locally when this object is built, rather than from an ad fetched over
 * the network as in the real iQiyi SDK.
 */
public class IQySplash {
    private final View view;
    private IAdInteractionListener listener;

    IQySplash(Context context, String codeId) {
        view = StubSplashView.create(context, "iQiyi", codeId, new StubSplashView.Actions() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClick();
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

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}
