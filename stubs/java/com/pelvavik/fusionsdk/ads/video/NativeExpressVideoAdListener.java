/* Stand-in for the shell's native express video listener, implemented by the app (only onError is used yet). */
package com.pelvavik.fusionsdk.ads.video;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface NativeExpressVideoAdListener extends CommonListener {
}
