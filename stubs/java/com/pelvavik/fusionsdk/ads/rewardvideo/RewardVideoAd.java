/* Stand-in for the shell's reward video ad handed to the app. */
package com.pelvavik.fusionsdk.ads.rewardvideo;

import android.app.Activity;

public interface RewardVideoAd {
    void showAd(Activity activity);

    boolean isValid();
}
