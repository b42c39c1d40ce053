/* Stand-in for the shell's native ad listener. */
package com.pelvavik.fusionsdk.ads.nativ;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.List;

public interface NativeAdListener extends CommonListener {
    void onAdClicked(NativeAd nativeAd);

    void onAdShow(NativeAd nativeAd);

    void onNativeAdLoad(List<NativeAd> nativeAdList);
}
