/* Stand-in for the shell's native express listener, implemented by the app. */
package com.pelvavik.fusionsdk.ads.nativ;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.List;

public interface NativeExpressAdListener extends CommonListener {
    void onNativeExpressAdLoad(List<NativeExpressAd> ads);

    void onRenderSuccess(NativeExpressAd ad);

    void onRenderFail(NativeExpressAd ad);

    void onAdShow(NativeExpressAd ad);

    void onAdClicked(NativeExpressAd ad);

    /** The user closed the ad (dislike). */
    void onAdClosed(NativeExpressAd ad);
}
