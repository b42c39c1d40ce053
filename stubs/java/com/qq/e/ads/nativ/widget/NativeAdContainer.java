/* Stand-in for the Tencent GDT ad SDK's native ad container (the bound ad's root view); not the real SDK. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
