/* Stand-in for the JD (newer package) ad SDK's banner listener; not the real SDK. */
package com.jd.ad.sdk.bl.banner;

import android.view.View;

public interface JADBannerListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onClick();

    void onExposure();

    void onClose();
}
