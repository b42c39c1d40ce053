/* Stand-in for the shell's banner listener, implemented by the app (only onError is used yet). */
package com.pelvavik.fusionsdk.ads.banner;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface BannerAdListener extends CommonListener {
}
