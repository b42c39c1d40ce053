/* Stand-in for the shell's native express ad interface: an ad the app adds and renders. */
package com.pelvavik.fusionsdk.ads.nativ;

import android.view.View;

public interface NativeExpressAd {
    View getNativeExpressView();

    void render();

    void destroy();

    int getInteractionType();

    int getAdPosition();
}
