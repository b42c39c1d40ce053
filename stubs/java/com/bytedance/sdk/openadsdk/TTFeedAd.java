/* Stand-in for the Pangle (TT, CSJ) ad SDK's self-render feed ad; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubNativeBinder;

import java.util.List;

public class TTFeedAd {
    private final String title;
    private boolean destroyed;

    TTFeedAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "CSJ self-render feed ad";
    }

    /** Shown once the container is on screen; a tap on a click view is a click. */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        StubNativeBinder.bind(container, clickViews, () -> {
            if (!destroyed) {
                listener.onAdShow(this);
            }
        }, () -> {
            if (!destroyed) {
                listener.onAdClicked(container, this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
