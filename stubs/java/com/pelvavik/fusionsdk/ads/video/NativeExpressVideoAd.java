/* Stand-in for the shell's native express (draw) video ad handed to the app. */
package com.pelvavik.fusionsdk.ads.video;

import android.view.View;

public interface NativeExpressVideoAd {
    /** The ad's view, for the app to add to its layout. */
    View getNativeExpressView();

    void render();

    void destroy();
}
