/* Stand-in for the Huawei (HiAd) ad SDK's native ad; not the real SDK. Never goes online. */
package com.huawei.openalliance.ad.inter.data;

import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.stubs.StubNativeBinder;

import java.util.List;

public class INativeAd {
    private final String adId;

    public INativeAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "Huawei native ad " + adId;
    }

    /** Shown once the container is on screen; a tap on a click view is a click. */
    public void register(ViewGroup container, List<View> clickViews, Runnable onShown, Runnable onClicked) {
        StubNativeBinder.bind(container, clickViews, onShown, onClicked);
    }
}
