/* Stand-in for the Baidu ad SDK's native ad response; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import com.pelvavik.stubs.StubNativeBinder;

import java.util.List;

public class NativeResponse {
    /** The price of the last win notice, or null when the last notice was a loss. */
    public String biddingSuccessPrice;
    /** The reason of the last loss notice, or null when the last notice was a win. */
    public String biddingFailReason;

    public void biddingSuccess(String price) {
        biddingSuccessPrice = price;
        biddingFailReason = null;
    }

    public void biddingFail(String reason) {
        biddingFailReason = reason;
        biddingSuccessPrice = null;
    }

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
