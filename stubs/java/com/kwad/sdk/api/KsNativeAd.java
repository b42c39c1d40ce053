/* Stand-in for the Kuaishou (KS) ad SDK's self-render native ad; not the real SDK. Never goes online. */
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubNativeBinder;

import java.util.List;

public class KsNativeAd {
    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public String getAppName() {
        return "Kuaishou native ad " + posId;
    }

    public String getAdDescription() {
        return "Kuaishou self-render ad";
    }

    /** Shown once the container is on screen; a tap on a click view is a click. */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        StubNativeBinder.bind(container, clickViews, () -> listener.onAdShow(this), () -> listener.onAdClicked(container, this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
