/* Stand-in for the JD (JadYun) ad SDK's banner listener; not the real SDK. */
package com.jd.ad.sdk.banner;

import android.view.View;

public interface JadBannerListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onClick();

    void onExposure();

    void onClose();
}
