/* Stand-in for the shell's second splash listener, implemented by the app (only onError is used yet). */
package com.pelvavik.fusionsdk.ads.splash;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface SplashAd2Listener extends CommonListener {
}
