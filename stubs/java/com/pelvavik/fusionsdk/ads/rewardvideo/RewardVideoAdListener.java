/* Stand-in for the shell's reward video listener, implemented by the app (only onError is used yet). */
package com.pelvavik.fusionsdk.ads.rewardvideo;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface RewardVideoAdListener extends CommonListener {
}
