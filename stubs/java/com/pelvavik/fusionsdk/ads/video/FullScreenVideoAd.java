/* Stand-in for the shell's full-screen video ad handed to the app. */
package com.pelvavik.fusionsdk.ads.video;

import android.app.Activity;

public interface FullScreenVideoAd {
    void showAd(Activity activity);

    boolean isValid();

    void destroy();
}
