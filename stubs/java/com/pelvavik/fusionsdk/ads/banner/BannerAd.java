/* Stand-in for the shell's banner ad handed to the app: the app adds its view. */
package com.pelvavik.fusionsdk.ads.banner;

import android.view.View;

public interface BannerAd {
    View createView();
}
