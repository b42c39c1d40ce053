/* Stand-in for the JD (newer package) ad SDK's splash listener; not the real SDK. */
package com.jd.ad.sdk.bl.splash;

import android.view.View;

public interface JADSplashListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String message);

    void onClick();

    void onExposure();

    void onClose();
}
