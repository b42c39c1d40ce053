/* Stand-in for the shell's native ad listener. */
package com.pelvavik.fusionsdk.ads.nativ;

import java.util.List;

public interface NativeAdListener {
    void onAdClicked(NativeAd nativeAd);

    void onAdShow(NativeAd nativeAd);

    void onError(int type, int code, String message);

    void onNativeAdLoad(List<NativeAd> nativeAdList);
}
