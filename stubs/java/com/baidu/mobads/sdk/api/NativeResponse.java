/* Stand-in for the Baidu ad SDK's native ad response; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import com.pelvavik.stubs.StubNativeBinder;

import java.util.List;

public class NativeResponse extends BiddingNotices {
    private String title;

    NativeResponse() {
    }

    NativeResponse(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Baidu self-render feed ad";
    }

    /** Exposed once the container is on screen; a tap on a click view is a click. */
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        StubNativeBinder.bind(container, clickViews, listener::onADExposed, listener::onAdClick);
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }
}
