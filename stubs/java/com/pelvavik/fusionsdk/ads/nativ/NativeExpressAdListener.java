/* Stand-in for the shell's native express listener, implemented by the app (only onError is used yet). */
package com.pelvavik.fusionsdk.ads.nativ;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface NativeExpressAdListener extends CommonListener {
}
