/* Stand-in for the JD (JadYun) ad SDK's splash listener; not the real SDK. */
package com.jd.ad.sdk.splash;

import android.view.View;

public interface JadSplashListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String message);

    void onClick();

    void onExposure();

    void onClose();
}
